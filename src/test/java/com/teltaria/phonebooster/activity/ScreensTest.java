/*
 * Robolectric tests of the web screen, the back buttons of three screens, and BaseActivity's
 * dialog and session reporting. The web screen loads the URL given under the "BUNDLE_PARAMS" extra
 * and mirrors its WebChromeClient's title and progress into its header and progress bar. The tests
 * call that client by hand instead of loading a page. The scan screens need their services set up
 * and served through AppStart.serveBinds before they are built.
 */
package com.teltaria.phonebooster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

import app.cleaner.WebUrls;

import com.teltaria.phonebooster.AppStart;
import com.teltaria.phonebooster.R;
import com.teltaria.phonebooster.activity.base.BaseActivity;
import com.teltaria.phonebooster.service.JunkScanService;
import com.teltaria.phonebooster.service.MemoryScanService;

import lib.stats.session.SessionTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void webScreenLoadsThePageAndFollowsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebCommonActivity.class)
                .putExtra("BUNDLE_PARAMS", WebUrls.url);
        WebCommonActivity activity = Robolectric.buildActivity(WebCommonActivity.class, intent).setup().get();

        assertEquals(WebUrls.url, shadowOf(activity.webView).getLastLoadedUrl());
        // The client the activity installed, read back from the shadow; calling it directly plays
        // the events a loading page would cause.
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        chrome.onReceivedTitle(activity.webView, "Feedback");
        assertEquals("Feedback", activity.titleText.getText().toString());
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // At 40 the bar shows that progress and stays visible; at 100 it is hidden as GONE.
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void webScreenWithoutExtrasOpens() {
        WebCommonActivity activity = Robolectric.buildActivity(WebCommonActivity.class).setup().get();
        // Without the extra no URL is loaded, and building the screen still succeeds.
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void backButtonsFinishTheirScreens() {
        JunkScanService junkService = Robolectric.setupService(JunkScanService.class);
        AppStart.serveBinds(junkService, junkService.binder);
        MemoryScanService memoryService = Robolectric.setupService(MemoryScanService.class);
        AppStart.serveBinds(memoryService, memoryService.binder);
        Class<?>[] screens = {JunkScanActivity.class, MemoryScanActivity.class, WebCommonActivity.class};
        for (Class<?> screen : screens) {
            // asSubclass fails at once for a class that is not a BaseActivity; setup runs create,
            // start and resume on each screen.
            BaseActivity activity = Robolectric.buildActivity(screen.asSubclass(BaseActivity.class)).setup().get();
            activity.findViewById(R.id.layout_title_back).performClick();
            // The class name is the failure message, so a failing assert names the screen whose
            // back button did not finish it.
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }

    @Test
    public void baseActivityShowsItsDialogAndReportsTheSession() {
        ActivityController<WebCommonActivity> controller = Robolectric.buildActivity(WebCommonActivity.class).setup();
        BaseActivity activity = controller.get();
        // setup resumed the activity, after which SessionTracker must hold this exact instance.
        assertSame(activity, SessionTracker.resumed);

        activity.showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.hideDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        controller.pause();
        // SessionTracker clears its screen only when paused with the context it holds, so this
        // also shows that pause reported this same activity.
        assertNull(SessionTracker.resumed);
    }
}
