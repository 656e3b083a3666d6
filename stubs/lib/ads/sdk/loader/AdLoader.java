// Stand-in for the ad service's loader: there is no ad service here, so it loads and shows no ad.
package lib.ads.sdk.loader;

import android.content.Context;

public class AdLoader {

    public final Context context;
    public boolean loading;

    public AdLoader(Context context, boolean interstitial) {
        this.context = context;
    }

    public void load() {
        loading = true;
    }

    public void cancel() {
        loading = false;
    }
}
