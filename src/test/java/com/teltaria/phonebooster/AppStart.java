/*
 * Works both as a runnable start-up check and as helpers for other tests. giveStorage fixes the
 * StatFs figures, serveBinds stands in for the system's side of service binding, runUntil pumps
 * the main looper while real threads run, and report saves a picture of a screen and lists its
 * visible texts. launch uses them in that order, setting storage first so each screen reads these
 * figures when it is created.
 */
package com.teltaria.phonebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltaria.phonebooster.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The Android host's part, played under Robolectric: starts the app as a launcher does (App, then
 * the MAIN/LAUNCHER activity of the manifest) on a device with plain storage figures, lets the
 * splash pass and reports each screen it reaches, with a picture in target/screens.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * 1 GB is 1024 * 1024 KB, which is 262144 blocks of 4 KB.
     */
    public static final int GB_BLOCKS = 1024 * 1024 / 4; // ShadowStatFs counts 4 KB blocks

    /**
     * Internal storage of 64 GB with 16 GB free; external storage of the given size in GB, none
     * mounted when 0.
     */
    public static void giveStorage(int externalGb, int externalFreeGb) {
        // The arguments are path, block count, free blocks and available blocks, with free and
        // available kept equal. 64 GB total and 16 GB free mean 48 GB in use, 75% of internal
        // storage.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 64 * GB_BLOCKS, 16 * GB_BLOCKS, 16 * GB_BLOCKS);
        if (externalGb > 0) {
            // The state must read as mounted as well, or code that checks it, as
            // SizeUtil.getExternalStorage does, finds no external volume.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(),
                    externalGb * GB_BLOCKS, externalFreeGb * GB_BLOCKS, externalFreeGb * GB_BLOCKS);
        }
    }

    /**
     * Runs the main looper, as Android would, while timers and other threads post to it, until
     * the condition holds or five seconds pass.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit uses the wall clock because the looper's clock is fake. Reaching it does not
        // fail the test; the caller's assertions do.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the paused main looper's fake clock by one frame and runs what is due, then
            // sleeps so that real threads such as a java.util.Timer have time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Android's part of bindService: a bind to this service's class delivers its binder.
     */
    public static void serveBinds(Service service, IBinder binder) {
        Application app = RuntimeEnvironment.getApplication();
        // Also supplies the component name that the connection's onServiceConnected receives.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service.getClass()),
                new ComponentName(app, service.getClass()), binder);
    }

    @Test
    public void launch() throws Exception {
        // 32 GB external with 24 GB free adds 8 GB in use, 56 of 96 GB in all, which is 58 once
        // cut to an int; internal alone stays at 75.
        giveStorage(32, 24);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        report(welcome);

        // One second of looper time lets delayed work posted by the start screen run before the
        // next assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        runUntil(() -> main.usageProgress.getProgress() == 75 && main.memoryProgress.getProgress() == 58);
        report(main);
    }

    public static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Exact measure specs at the display size give the decor view the full screen before it is
        // laid out and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The file is named after the activity's simple name, so a rerun overwrites the earlier
        // picture.
        File picture = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<CharSequence> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getName() + ": " + texts + " (picture: " + picture + ")");
    }

    public static void collectTexts(View view, List<CharSequence> texts) {
        // Buttons extend TextView, so their labels are listed too. isShown skips views hidden
        // either themselves or through a parent, and the recursion keeps the order of the view
        // tree.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
