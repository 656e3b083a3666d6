/*
 * Robolectric tests of the memory scan screen that list real OS processes. Each test starts
 * processes whose command names are app process names and gives each pid a private dirty size
 * through the DeviceMemory shadow. It then sets up MemoryScanService, passes its binder to
 * AppStart.serveBinds, builds MemoryScanActivity and waits until the adapter lists something. The
 * assertions check names, byte sizes, icons, header text and what the boost button stops, and
 * every process and data folder a test makes is removed after it.
 */
package com.teltaria.phonebooster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import app.cleaner.model.MemoryItem;

import com.teltaria.phonebooster.AppStart;
import com.teltaria.phonebooster.R;
import com.teltaria.phonebooster.service.MemoryScanService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryScanTest.DeviceMemory.class)
public class MemoryScanTest {

    /**
     * The device's answer to getProcessMemoryInfo, which Robolectric leaves out: the private
     * dirty kB given to each pid.
     */
    @Implements(ActivityManager.class)
    public static class DeviceMemory extends ShadowActivityManager {
        /**
         * Keyed by pid and valued in kB; it is static so the shadow Robolectric creates and the
         * test's run method read and write the same map.
         */
        public static final Map<Integer, Integer> privateDirtyKb = new HashMap<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One MemoryInfo per pid, in the order given; only otherPrivateDirty is filled, so
            // every other count stays 0 and a pid never given a size reports 0 kB.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPrivateDirty = privateDirtyKb.getOrDefault(pids[i], 0);
            }
            return infos;
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Process> processes = new ArrayList<>();
    public final List<File> dataFolders = new ArrayList<>();

    /**
     * Starts a process that /proc shows under an app's process name, with that app's data folder.
     */
    public void run(String processName, int privateDirtyKb) throws Exception {
        // The folder takes the package part of the process name, so "com.example.alpha:remote"
        // gives /data/data/com.example.alpha.
        File data = new File("/data/data/" + processName.split(":")[0]);
        // mkdirs returns false when the folder already exists, so only folders made here are
        // recorded for deletion.
        if (data.mkdirs()) {
            dataFolders.add(data);
        }
        // exec -a replaces bash with cat and sets its argv[0] to the process name, so /proc shows
        // that name; cat then blocks on the still-open stdin pipe and runs until destroyed.
        Process process = new ProcessBuilder("bash", "-c", "exec -a " + processName + " cat").start();
        processes.add(process);
        DeviceMemory.privateDirtyKb.put((int) process.pid(), privateDirtyKb);
        // Gives the exec time to happen before a scan reads /proc, where until then the process
        // still shows as bash.
        Thread.sleep(50);
    }

    @After
    public void stopProcesses() {
        processes.forEach(Process::destroy);
        dataFolders.forEach(File::delete);
    }

    public MemoryScanActivity scan() throws InterruptedException {
        // The service is set up and its binder given to AppStart.serveBinds before the activity is
        // built, so it already exists when the activity's setup runs.
        MemoryScanService service = Robolectric.setupService(MemoryScanService.class);
        AppStart.serveBinds(service, service.binder);
        MemoryScanActivity activity = Robolectric.buildActivity(MemoryScanActivity.class).setup().get();
        AppStart.runUntil(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    public MemoryItem item(MemoryScanActivity activity, String name) {
        // Matches the whole packageName, which for a sub-process keeps its ":remote" suffix; get
        // throws NoSuchElementException, failing the test, when nothing matches.
        return activity.adapter.getItems().stream().filter(i -> i.packageName.equals(name)).findFirst().get();
    }

    public int createdFrom(Drawable icon) {
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void scanListsRunningProcesses() throws Exception {
        // 3 × 1024 × 1024 kB is 3,145,728 kB; the asserts below expect 3 × 1024³ = 3,221,225,472
        // bytes, that is kB × 1024, shown as "3.0" with unit "GB".
        run("com.example.alpha", 3 * 1024 * 1024);
        run("com.example.beta", 1024);
        MemoryScanActivity activity = scan();

        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("2/2", activity.titleText.getText().toString());
        MemoryItem alpha = item(activity, "com.example.alpha");
        assertEquals("com.example.alpha", alpha.name);
        assertEquals(3L * 1024 * 1024 * 1024, alpha.size);
        // No package is installed in this test, so the icon is the app's own launcher mipmap.
        assertEquals(R.mipmap.ic_launcher, createdFrom(alpha.icon));
        assertEquals("3.0", activity.sizeText.getText().toString());
        assertEquals("GB", activity.unitText.getText().toString());
    }

    @Test
    public void boostKillsEveryListedProcess() throws Exception {
        run("com.example.alpha:remote", 2048);
        run("com.example.beta", 1024);
        MemoryScanActivity activity = scan();
        // The first listed item, with any ":remote" suffix cut off, must be the last package
        // passed to killBackgroundProcesses, which getBackgroundPackage reports.
        String last = activity.adapter.getItem(0).packageName.split(":")[0];

        activity.findViewById(R.id.clean_boost_button).performClick();

        ShadowActivityManager device = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        assertEquals(last, device.getBackgroundPackage());
        // Force stops go by package name, so "com.example.alpha:remote" is stopped as
        // "com.example.alpha".
        assertTrue(device.isPackageForceStopped("com.example.alpha"));
        assertTrue(device.isPackageForceStopped("com.example.beta"));
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(0, activity.selectedSize);
        assertEquals("0.0 B", activity.sizeText.getText() + " " + activity.unitText.getText());
    }

    @Test
    public void subProcessTakesItsPackageIconOrTheFallback() throws Exception {
        // Only alpha is installed, with a process name equal to its package. Its ":remote" process
        // must therefore get an icon other than the launcher mipmap, while beta, not installed,
        // falls back to that mipmap.
        PackageInfo parent = new PackageInfo();
        parent.packageName = "com.example.alpha";
        parent.applicationInfo = new ApplicationInfo();
        parent.applicationInfo.packageName = "com.example.alpha";
        parent.applicationInfo.processName = "com.example.alpha";
        shadowOf(app.getPackageManager()).installPackage(parent);
        run("com.example.alpha:remote", 1024);
        run("com.example.beta:remote", 1024);
        MemoryScanActivity activity = scan();

        assertNotEquals(R.mipmap.ic_launcher, createdFrom(item(activity, "com.example.alpha:remote").icon));
        assertEquals(R.mipmap.ic_launcher, createdFrom(item(activity, "com.example.beta:remote").icon));
    }

    @Test
    public void excludedItemsDoNotCountInTheHeader() {
        // create() alone skips start and resume and no service is set up; the listener is called
        // directly with a hand-made list, so no scan runs.
        MemoryScanActivity activity = Robolectric.buildActivity(MemoryScanActivity.class).create().get();
        MemoryItem kept = new MemoryItem("com.example.alpha", 1, 1);
        kept.size = 1024;
        MemoryItem excluded = new MemoryItem("com.example.beta", 2, 2);
        excluded.size = 4096;
        excluded.excluded = true;

        // Only kept counts: selectedSize is its 1024 bytes without the excluded 4096, and 1024
        // bytes is shown in KB.
        activity.listener.onScanComplete(activity, Arrays.asList(kept, excluded));

        assertEquals(1024, activity.selectedSize);
        assertEquals("KB", activity.unitText.getText().toString());
    }
}
