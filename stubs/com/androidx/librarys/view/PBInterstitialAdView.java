// Stand-in for the ad service's interstitial view: there is no ad service here, so it stays hidden.
package com.androidx.librarys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PBInterstitialAdView extends View {

    public PBInterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void loadAd() {
    }

    public void reload() {
    }
}
