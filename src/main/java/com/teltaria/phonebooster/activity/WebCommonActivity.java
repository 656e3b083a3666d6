/*
 * Shows a web page. The URL comes from the "BUNDLE_PARAMS" intent extra. A WebView is built in
 * code with JavaScript and a WebCommonChromeClient tied to this activity, then added to the
 * content frame. onDestroy stops, detaches and destroys that WebView.
 */
package com.teltaria.phonebooster.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cleaner.task.WebCommonChromeClient;

import com.androidx.librarys.view.PBInterstitialAdView;
import com.teltaria.phonebooster.R;
import com.teltaria.phonebooster.activity.base.BaseActivity;

public class WebCommonActivity extends BaseActivity {

    public WebView webView;
    public FrameLayout container;
    public TextView titleText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_common);

        findViewById(R.id.layout_title_back).setOnClickListener(this);

        titleText = findViewById(R.id.web_title);
        progressBar = findViewById(R.id.web_progress);
        container = findViewById(R.id.layout_content);

        // Without extras an empty Bundle is used, so getString returns null instead of failing on
        // a null bundle, and that null URL is passed to openUrl.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        String url = bundle.getString("BUNDLE_PARAMS");
        openUrl(url);

        interstitialAd = findViewById(R.id.interstitial_ad);
        interstitialAd.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.layout_title_back:
                finish();
                break;
        }
    }

    public final void openUrl(String url) {
        try {
            // Built from the application context and added to the container at runtime, so
            // releaseWebView can detach it from the layout before destroying it.
            webView = new WebView(getApplicationContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebCommonChromeClient(this));
            container.addView(webView);
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading is stopped and the view is removed from the container before destroy. If openUrl
     * failed and webView is null, the exception is caught.
     */
    public final void releaseWebView() {
        try {
            webView.stopLoading();
            webView.removeAllViews();
            container.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
