/*
 * Answers the size query of one app. One scan shares the same list, apps and latch across all its
 * answers, and the task object is the lock that guards them together with the task's progress
 * count. When every app has answered, the latch reaches zero, the list holds only apps with cache,
 * and progressCount equals apps.size().
 */
package lib.booster.app.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import app.cleaner.model.JunkItem;

import com.teltaria.phonebooster.service.JunkScanService;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Takes one app's size answer for the junk scan: an app with cache becomes a JunkItem and adds to
 * the service's junk size. Answers may come from several threads.
 */
public class PackageSizeObserver extends IPackageStatsObserver.Stub {

    public final JunkScanService.JunkScanTask task;
    public final List<JunkItem> list;
    public final List<ApplicationInfo> apps;
    public final CountDownLatch latch;

    public PackageSizeObserver(JunkScanService.JunkScanTask task, List<JunkItem> list,
                               List<ApplicationInfo> apps, CountDownLatch latch) {
        this.task = task;
        this.list = list;
        this.apps = apps;
        this.latch = latch;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // The latch counts down once per app, also for a failed answer, so the scan always ends.
        try {
            JunkScanService service = task.getService();
            // Answers can arrive on different binder threads. Locking on the task keeps list adds,
            // the junk total and ++progressCount from interleaving, and any other code that
            // touches them must lock the same object.
            synchronized (task) {
                // Failed answers, null stats and a cacheSize of 0 are still counted below, but add
                // no row and nothing to the total.
                if (succeeded && stats != null && stats.cacheSize > 0) {
                    // An answer for a package that is not in apps adds no row, but it still counts
                    // as a step.
                    for (ApplicationInfo app : apps) {
                        if (app.packageName.equals(stats.packageName)) {
                            PackageManager packageManager = service.packageManager;
                            list.add(new JunkItem(app.loadIcon(packageManager),
                                    app.loadLabel(packageManager).toString(), stats.cacheSize));
                            service.junkSize += stats.cacheSize;
                            break;
                        }
                    }
                }
                // Counted for every answer, so after the last of three apps the scan publishes 3
                // of 3.
                task.publish(++task.progressCount, apps.size());
            }
        } finally {
            latch.countDown();
        }
    }
}
