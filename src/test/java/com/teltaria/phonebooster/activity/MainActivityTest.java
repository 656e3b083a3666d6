/*
 * Tests the home screen: the storage gauges and their texts for given StatFs figures, the timer
 * step of the usage gauge, the order of storage permission requests, drawer navigation to each
 * screen, and the ad loader started on return. home sets the storage figures before the activity
 * is built, so that start-up reads them.
 */
package com.teltaria.phonebooster.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.cleaner.WebUrls;
import app.cleaner.task.ProgressTaskRunnable;
import app.cleaner.task.ProgressTimerTask;

import com.teltaria.phonebooster.AppStart;
import com.teltaria.phonebooster.R;

import lib.ads.sdk.loader.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public MainActivity home(int externalGb, int externalFreeGb) throws InterruptedException {
        AppStart.giveStorage(externalGb, externalFreeGb);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void gaugesShowStorageInUse() throws Exception {
        MainActivity activity = home(32, 24);
        // The gauges move by timer, so the looper runs until both reach their targets: 48 of 64 GB
        // internal gives 75, and 56 of 96 GB in all gives 58.
        AppStart.runUntil(() -> activity.usageProgress.getProgress() == 75 && activity.memoryProgress.getProgress() == 58);

        assertEquals(75, activity.usageProgress.getProgress());
        assertEquals(58, activity.memoryProgress.getProgress());
        // 48 GB internal plus 8 GB external are in use, out of 64 plus 32 GB.
        assertEquals("56.0 GB/96.0 GB", activity.usageText.getText().toString());
        assertEquals("75% used", activity.percentText.getText().toString());
        // The free figure covers internal storage only, which has 16 GB free.
        assertEquals("16.0 GB free", activity.extraText.getText().toString());
    }

    @Test
    public void gaugesWithoutExternalStorageOrAnyStorage() throws Exception {
        MainActivity internalOnly = home(0, 0);
        // Without external storage, the combined share and the text fall back to internal alone,
        // 48 of 64 GB, which is 75.
        AppStart.runUntil(() -> internalOnly.memoryProgress.getProgress() == 75);
        assertEquals(75, internalOnly.memoryProgress.getProgress());
        assertEquals("48.0 GB/64.0 GB", internalOnly.usageText.getText().toString());

        // A device that reports no storage at all still opens the screen.
        ShadowStatFs.reset();
        // Built with no storage figures registered, and expected to show 0% used instead of
        // failing.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("0% used", empty.percentText.getText().toString());
    }

    @Test
    public void gaugeStepStopsAtTheTargetCutToAnInt() throws Exception {
        MainActivity activity = home(0, 0);
        // Starting from 0 means the 50 calls below must stop short of 50.
        activity.usageProgress.setProgress(0);
        // The step runs directly on the test thread, with no timer ticking.
        Runnable step = new ProgressTaskRunnable(new ProgressTimerTask(activity, 42.7));
        for (int i = 0; i < 50; i++) {
            step.run();
        }
        // 42.7 is cut to 42, and the calls past that point only cancel the timer.
        assertEquals(42, activity.usageProgress.getProgress());
        // A cancelled java.util.Timer rejects new tasks with IllegalStateException, which proves
        // the step cancelled usageTimer.
        assertThrows(IllegalStateException.class, () -> activity.usageTimer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void asksForWriteThenReadStorage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        // On the first start only write access is requested.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Coming back to the screen makes it ask again, and with write already granted it asks for
        // read next.
        controller.pause().stop().restart().start();
        asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked);
    }

    @Test
    public void drawerOpensTheScreensAndAnAdOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View content = activity.findViewById(R.id.drawer_content);
        int[] items = {R.id.drawer_junk_scan, R.id.drawer_junk_clean, R.id.drawer_memory_scan,
                R.id.drawer_memory_clean, R.id.drawer_web_feedback};
        Class<?>[] screens = {JunkScanActivity.class, JunkScanActivity.class, MemoryScanActivity.class,
                MemoryScanActivity.class, WebCommonActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Clicking the title area opens the drawer.
            activity.findViewById(R.id.layout_title_drawer).performClick();
            stepDrawer(activity, () -> activity.drawer.isDrawerOpen(content));
            assertTrue(activity.drawer.isDrawerOpen(content));

            activity.findViewById(items[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Both junk items open JunkScanActivity and both memory items open MemoryScanActivity;
            // only the feedback item opens the web screen.
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The drawer must close after each choice so that the next pass of the loop can open
            // it again.
            stepDrawer(activity, () -> !activity.drawer.isDrawerVisible(content));
            assertFalse(activity.drawer.isDrawerVisible(content));
            if (screens[i] == WebCommonActivity.class) {
                // The page address travels in the BUNDLE_PARAMS extra.
                assertEquals(WebUrls.url, started.getStringExtra("BUNDLE_PARAMS"));
            }
        }

        // Returning to the screen runs resume again, and this is expected to start loading an ad.
        controller.pause().stop().restart().start().resume();
        AdLoader loader = activity.adLoader;
        assertNotNull(loader);
        assertTrue(loader.loading);
        controller.pause().stop().restart().start().resume();
        // A second return must keep the same loader instead of creating a new one.
        assertSame(loader, activity.adLoader);
    }

    /**
     * DrawerLayout's animation moves only in computeScroll, which Robolectric never calls.
     */
    public static void stepDrawer(MainActivity activity, BooleanSupplier done) {
        // Steps at most 100 frames of 16 ms each. The caller checks the state afterwards, so a
        // drawer that never settles fails there.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawer.computeScroll();
        }
    }
}
