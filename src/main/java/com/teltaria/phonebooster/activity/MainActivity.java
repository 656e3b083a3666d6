/*
 * Home dashboard with a side drawer. Each time the screen becomes visible, onStart checks storage
 * permission, and each time it resumes, refreshUsage recomputes storage figures. refreshUsage
 * animates two circular progress views through fresh Timer tasks and fills the usage labels. The
 * drawer items open the junk scan, memory scan or web page screens and set the inherited adPending
 * flag. onDestroy cancels the latest pair of timers.
 */
package com.teltaria.phonebooster.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import app.cleaner.WebUrls;
import app.cleaner.model.StorageUsage;
import app.cleaner.task.MemoryProgressTimerTask;
import app.cleaner.task.ProgressTimerTask;
import app.cleaner.util.SizeUtil;
import app.cleaner.util.StorageUtil;

import com.androidx.librarys.view.PBInterstitialAdView;
import com.teltaria.phonebooster.R;
import com.teltaria.phonebooster.activity.base.BaseActivity;
import com.teltaria.phonebooster.widget.circleprogress.CircleProgressView;

import java.util.Timer;

public class MainActivity extends BaseActivity {

    public DrawerLayout drawer;

    public CircleProgressView memoryProgress;
    public CircleProgressView usageProgress;
    public TextView usageText;
    public TextView percentText;
    public TextView extraText;

    /**
     * Both are replaced with new Timer objects on every refreshUsage call. onDestroy cancels only
     * the pair held at that moment.
     */
    public Timer usageTimer;
    public Timer memoryTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The app manager, account manager and rate items have no case in onClick below, so a
        // click on them reaches only super.onClick.
        findViewById(R.id.layout_title_drawer).setOnClickListener(this);
        findViewById(R.id.drawer_memory_scan).setOnClickListener(this);
        findViewById(R.id.drawer_junk_scan).setOnClickListener(this);
        findViewById(R.id.drawer_app_manager).setOnClickListener(this);
        findViewById(R.id.drawer_web_feedback).setOnClickListener(this);
        findViewById(R.id.drawer_memory_clean).setOnClickListener(this);
        findViewById(R.id.drawer_junk_clean).setOnClickListener(this);
        findViewById(R.id.drawer_account_manager).setOnClickListener(this);
        findViewById(R.id.drawer_web_rate).setOnClickListener(this);

        drawer = findViewById(R.id.drawer_main);

        memoryProgress = findViewById(R.id.icon_progress_memory);
        usageProgress = findViewById(R.id.icon_progress_storage);
        usageText = findViewById(R.id.text_usage_size2);
        percentText = findViewById(R.id.text_progress_percent2);
        extraText = findViewById(R.id.text_progress_extra);

        interstitialAd = findViewById(R.id.interstitial_ad);
        interstitialAd.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // If onResume never ran, both are still null and the NullPointerException is caught
            // below.
            usageTimer.cancel();
            memoryTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the permission check repeats each time the screen comes back
        // into view.
        requestStoragePermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing in onResume updates the figures on return from JunkScanActivity or
        // MemoryScanActivity.
        refreshUsage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.layout_title_drawer:
                drawer.openDrawer(findViewById(R.id.drawer_content));
                break;
            case R.id.drawer_junk_clean:
            case R.id.drawer_junk_scan:
                startActivity(new Intent(context, JunkScanActivity.class));
                drawer.closeDrawers();
                // adPending is inherited and never read in this class; it is only set after
                // navigating away.
                adPending = true;
                break;
            case R.id.drawer_memory_clean:
            case R.id.drawer_memory_scan:
                startActivity(new Intent(context, MemoryScanActivity.class));
                drawer.closeDrawers();
                adPending = true;
                break;
            case R.id.drawer_web_feedback:
                // WebCommonActivity reads the URL back from the same "BUNDLE_PARAMS" key.
                startActivity(new Intent(context, WebCommonActivity.class).putExtra("BUNDLE_PARAMS", WebUrls.url));
                drawer.closeDrawers();
                adPending = true;
                break;
        }
    }

    /**
     * Two independent figures are computed here. The first is ROM usage, which feeds
     * usageProgress. The second is combined internal plus external storage, which feeds
     * memoryProgress and the size label. The usage-values labels are filled after the try block.
     */
    public final void refreshUsage() {
        try {
            usageTimer = null;
            memoryTimer = null;
            usageTimer = new Timer();
            memoryTimer = new Timer();

            long romAvailable = StorageUtil.getAvailableRom(context);
            long romTotal = StorageUtil.getTotalRom(context);

            // Percent of ROM used. Example: 64 GB total and 16 GB available give (64 - 16) / 64 *
            // 100 = 75.0.
            double progress = (double) (romTotal - romAvailable) / romTotal * 100;

            // Resetting to 0 lets the timer task animate upward from zero. The task first runs
            // after 50 ms and then every 20 ms.
            usageProgress.setProgress(0);
            usageTimer.schedule(new ProgressTimerTask(this, progress), 50, 20);

            StorageUsage externalStorage = SizeUtil.getExternalStorage();
            StorageUsage internalStorage = SizeUtil.getInternalStorage(context);

            long availableMemory = 0, totalMemory = 0;
            // A null external storage is treated as absent, so only internal figures count.
            // Example: internal 32 GB total with 8 GB free, plus external 64 GB with 40 GB free,
            // gives 96 GB total, 48 GB used and a progress of 50.0.
            if (externalStorage != null) {
                availableMemory = externalStorage.available + internalStorage.available;
                totalMemory = externalStorage.total + internalStorage.total;
            } else {
                availableMemory = internalStorage.available;
                totalMemory = internalStorage.total;
            }
            long usedMemory = totalMemory - availableMemory;

            double memoryProgress = (double) (usedMemory) / totalMemory * 100;
            usageText.setText(SizeUtil.formatSize(usedMemory) + "/" + SizeUtil.formatSize(totalMemory));
            this.memoryProgress.setProgress(0);
            memoryTimer.schedule(new MemoryProgressTimerTask(this, memoryProgress), 50, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // values[0] is shown with a percent sign. values[1] is scaled by 0.1 before formatting, so
        // 125 becomes 12.5.
        int[] values = StorageUtil.getUsageValues(context);
        percentText.setText(getString(R.string.text_progress_percent, values[0] + "%"));
        extraText.setText(getString(R.string.text_progress_extra, StorageUtil.formatNumber(values[1] * 0.1F)));
    }

    /**
     * Write permission is requested first, and the method returns at once. Read permission is
     * checked only after write is granted, so each onStart makes at most one request, with request
     * code 1.
     */
    public final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            return;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }
}
