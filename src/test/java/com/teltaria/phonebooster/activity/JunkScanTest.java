/*
 * Tests the junk scan and clean screens under Robolectric. install fakes apps with known cache
 * sizes, and scan binds a real JunkScanService as Android would and waits for the scan to end,
 * after which the tests read the list, header and toast of JunkScanActivity. Other tests call
 * PackageSizeObserver, deleteRecursively and updateSizeInfo directly to reach single cases.
 */
package com.teltaria.phonebooster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltaria.phonebooster.AppStart;
import com.teltaria.phonebooster.R;
import com.teltaria.phonebooster.service.JunkScanService;

import app.cleaner.model.JunkItem;

import lib.booster.app.dialog.LoadingDialog;
import lib.booster.app.task.PackageSizeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {

    public final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs an app with its own data folder, whose size query the device answers with this
     * cache size.
     */
    public void install(String packageName, String label, long cacheSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Gives the app a data folder beside the test app's own, under the same parent.
        info.applicationInfo.dataDir = app.getDataDir() + "/../" + packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheSize;
        // Registering stats with the package is what answers this app's size query, and a
        // cacheSize of 0 gives an answer with no cache.
        shadowOf(app.getPackageManager()).addPackage(info, stats);
    }

    /**
     * Opens the junk screen as the app does, with the service bound as Android binds it, and waits
     * for the scan to end.
     */
    public JunkScanActivity scan(JunkScanService service) throws InterruptedException {
        // The binder must be registered before the activity is built, because the activity binds
        // during start-up and would otherwise not connect.
        AppStart.serveBinds(service, service.binder);
        JunkScanActivity activity = Robolectric.buildActivity(JunkScanActivity.class).setup().get();
        // The null check covers the time before the bind connects.
        AppStart.runUntil(() -> activity.junkService != null && !activity.junkService.isScanning());
        return activity;
    }

    @Test
    public void scanListsAppsWithCache() throws Exception {
        // Of these three apps, the ones with 1 MB and 512 KB of cache should be listed and the one
        // with 0 should not.
        install("com.example.big", "Big", 1024 * 1024);
        install("com.example.small", "Small", 512 * 1024);
        install("com.example.clean", "Clean", 0);
        JunkScanActivity activity = scan(Robolectric.setupService(JunkScanService.class));

        // Every installed app counts as a step, with or without cache and including the test app,
        // so both sides of the title show the same number.
        int apps = app.getPackageManager().getInstalledApplications(0).size();
        assertEquals(apps + "/" + apps, activity.titleText.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());
        RecyclerView list = activity.findViewById(R.id.recycler_scan_list);
        // Answers can arrive in any order, so Big's position is looked up instead of assumed.
        int big = activity.adapter.getItem(0).getName().equals("Big") ? 0 : 1;
        View row = list.getLayoutManager().findViewByPosition(big);
        assertEquals("Big", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals(Formatter.formatShortFileSize(activity, 1024 * 1024),
                ((TextView) row.findViewById(R.id.item_size)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.item_icon)).getDrawable());
        // 1048576 plus 524288 bytes is 1572864, which the header shows as 1.5 and MB.
        assertEquals("1.5", activity.sizeText.getText().toString());
        assertEquals("MB", activity.unitText.getText().toString());
    }

    @Test
    public void cleanDeletesCachesAndEmptiesTheList() throws Exception {
        install("com.example.big", "Big", 1024 * 1024);
        JunkScanActivity activity = scan(Robolectric.setupService(JunkScanService.class));
        // One file goes in this app's cache and one in another app's, so that the clean is shown
        // to reach both.
        File own = new File(activity.getCacheDir(), "junk/file.tmp");
        own.getParentFile().mkdirs();
        Files.write(own.toPath(), new byte[10]);
        File other = new File(app.createPackageContext("com.example.big", 2).getCacheDir(), "other.tmp");
        other.getParentFile().mkdirs();
        Files.write(other.toPath(), new byte[10]);

        activity.findViewById(R.id.clean_apply_button).performClick();

        // The deleting runs off the UI thread, with the dialog shown until it ends.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog closing marks the end of the background delete, and only after that are the
        // files, list and toast checked.
        AppStart.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(own.exists());
        assertFalse(other.exists());
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals("Junk removed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanWithoutTheHiddenSizeMethodEndsEmpty() throws Exception {
        install("com.example.big", "Big", 1024 * 1024);
        JunkScanService service = Robolectric.setupService(JunkScanService.class);
        // The scan must still end, with an empty list and a zero header, when
        // getPackageSizeInfoMethod is null.
        service.getPackageSizeInfoMethod = null;
        JunkScanActivity activity = scan(service);

        assertFalse(service.isScanning());
        assertEquals(0, activity.adapter.getItemCount());
        // 0 bytes splits into 0.0 and B.
        assertEquals("0.0 B", activity.sizeText.getText() + " " + activity.unitText.getText());
    }

    @Test
    public void failedSizeAnswerStillCountsTheAppDown() {
        JunkScanService service = Robolectric.setupService(JunkScanService.class);
        CountDownLatch latch = new CountDownLatch(1);
        List<JunkItem> list = new ArrayList<>();
        // With one app and a latch of 1, a single failed answer with null stats must bring the
        // count to 0 and add nothing.
        new PackageSizeObserver(service.new JunkScanTask(), list,
                Collections.singletonList(app.getApplicationInfo()), latch).onGetStatsCompleted(null, false);

        assertEquals(0, latch.getCount());
        assertTrue(list.isEmpty());
        assertEquals(0, service.getJunkSize());
    }

    @Test
    public void deleteRecursivelyStopsAtAChildItCannotDelete() throws Exception {
        JunkScanActivity activity = Robolectric.buildActivity(JunkScanActivity.class).get();
        File dir = Files.createTempDirectory("junk").toFile();
        // The link points at a file that does not exist, and the call is expected to fail on it
        // and leave the folder in place.
        Files.createSymbolicLink(new File(dir, "dangling").toPath(), new File(dir, "missing").toPath());

        assertFalse(activity.deleteRecursively(dir));
        assertTrue(dir.exists());
        // Once the link is removed, the same call deletes the whole folder.
        new File(dir, "dangling").delete();
        assertTrue(activity.deleteRecursively(dir));
        assertFalse(dir.exists());
    }

    @Test
    public void headerSplitsTheTotalIntoValueAndUnit() {
        JunkScanActivity activity = Robolectric.buildActivity(JunkScanActivity.class).create().get();
        // 1023 stays in bytes, 1024 becomes 1.0 KB and 1536 MB becomes 1.5 GB, while 1024 TB stays
        // in TB because the units end there.
        long[] totals = {1023, 1024, 1536L * 1024 * 1024, 1024L * 1024 * 1024 * 1024 * 1024};
        String[] shown = {"1023.0 B", "1.0 KB", "1.5 GB", "1024.0 TB"};
        for (int i = 0; i < totals.length; i++) {
            activity.updateSizeInfo(totals[i]);
            assertEquals(shown[i], activity.sizeText.getText() + " " + activity.unitText.getText());
        }
    }
}
