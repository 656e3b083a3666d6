package app.cleaner.task;

import android.view.View;
import android.webkit.WebView;

import com.teltaria.phonebooster.activity.WebCommonActivity;

import app.web.BaseChromeClient;

/**
 * Mirrors page loading into WebCommonActivity: the progress bar follows load progress and hides at
 * 100, and the title text shows the page title.
 */
public class WebCommonChromeClient extends BaseChromeClient {

    public final WebCommonActivity activity;

    public WebCommonChromeClient(WebCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The base client's handling runs first, before the activity's views are updated.
        super.onProgressChanged(view, newProgress);

        activity.progressBar.setProgress(newProgress);
        // Only exactly 100 hides the bar; every lower value, including 0, keeps it visible.
        activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleText.setText(title);
    }
}
