/*
 * Junk cleaning screen: onCreate binds JunkScanService through a JunkScanConnection that holds
 * this activity, and a JunkScanListener is built the same way. The public fields let those helper
 * objects reach the adapter, views and service. The clean button runs cleanJunk on a background
 * AsyncTask. cleanJunk wipes the cache directory of every non-system installed package it can
 * open, then this app's own cache. When it finishes, the list is emptied and a toast is shown on
 * the main thread. updateSizeInfo and setProgressVisible are not called in this file; they are
 * public so outside code can drive the size label and spinner.
 */
package com.teltaria.phonebooster.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.cleaner.adapter.JunkListAdapter;
import app.cleaner.callback.JunkScanCallback;
import app.cleaner.model.SizeInfo;
import app.cleaner.task.JunkScanConnection;
import app.cleaner.task.JunkScanListener;
import app.cleaner.util.SizeUtil;
import app.cleaner.util.StorageUtil;
import app.sdk.util.ToastUtil;

import com.androidx.librarys.view.PBInterstitialAdView;
import com.teltaria.phonebooster.R;
import com.teltaria.phonebooster.activity.base.BaseActivity;
import com.teltaria.phonebooster.service.JunkScanService;

import java.io.File;
import java.util.List;

public class JunkScanActivity extends BaseActivity {

    /**
     * Neither flag is read or written in this file; any use happens outside it.
     */
    public boolean scanning = false;
    public boolean done = false;

    public JunkListAdapter adapter;
    public TextView titleText;
    public TextView sizeText;
    public TextView unitText;

    /**
     * This class never assigns it, so it stays null here unless set from outside.
     */
    public JunkScanService junkService;
    /**
     * Built during field initialization, before onCreate runs, so at that moment the adapter and
     * text views are still null.
     */
    public final JunkScanCallback scanListener = new JunkScanListener(this);

    public ServiceConnection serviceConnection = new JunkScanConnection(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_junk_scan);

        titleText = findViewById(R.id.layout_title_text);
        sizeText = findViewById(R.id.text_value_1);
        unitText = findViewById(R.id.text_value_2);

        findViewById(R.id.layout_title_back).setOnClickListener(this);
        findViewById(R.id.clean_apply_button).setOnClickListener(this);

        RecyclerView container = findViewById(R.id.recycler_scan_list);
        container.setAdapter(adapter = new JunkListAdapter(context));
        container.setLayoutManager(new LinearLayoutManager(context));

        // BIND_AUTO_CREATE creates the service if it is not running. The binding is released in
        // onDestroy.
        bindService(new Intent(context, JunkScanService.class), serviceConnection, BIND_AUTO_CREATE);

        interstitialAd = findViewById(R.id.interstitial_ad);
        interstitialAd.loadAd();
    }

    @Override
    public void onDestroy() {
        // Paired with bindService in onCreate, and done before super.onDestroy while the activity
        // is still alive.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.layout_title_back:
                finish();
                break;
            case R.id.clean_apply_button:
                // clean junk off the UI thread; the dialog shows until it is done
                showDialog();
                // doInBackground runs on a worker thread and onPostExecute on the main thread, so
                // the adapter and the toast are touched only from the main thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        cleanJunk();
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void result) {
                        hideDialog();

                        // The list is cleared unconditionally; cleanJunk reports no per-file result.
                        adapter.clear();
                        adapter.notifyDataSetChanged();

                        ToastUtil.show(getString(R.string.message_junk_removed));
                    }
                }.execute();
                break;
        }
    }

    /**
     * Other packages are done first and this app's cache last; both run on the AsyncTask worker
     * thread.
     */
    public final void cleanJunk() {
        cleanPackageCaches();
        deleteAppCache(this);
    }

    public final void cleanPackageCaches() {
        // Flags 0 asks for no extra package detail. The loop below skips any package whose flags
        // include FLAG_SYSTEM, because the bitwise AND is then nonzero.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                try {
                    // CONTEXT_IGNORE_SECURITY lets createPackageContext return another package's
                    // context. A failure for one package is caught below, so the loop goes on to
                    // the next one.
                    deleteAppCache(getApplicationContext().createPackageContext(packageInfo.packageName, Context.CONTEXT_IGNORE_SECURITY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * splitSize turns the raw size into a value and a unit for the two labels. On any error the
     * labels keep their old text.
     */
    public final void updateSizeInfo(long size) {
        try {
            SizeInfo sizeInfo = SizeUtil.splitSize(size);
            sizeText.setText(StorageUtil.formatNumber(sizeInfo.value));
            unitText.setText(sizeInfo.unit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setProgressVisible(boolean visible) {
        try {
            findViewById(R.id.progress).setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are swallowed without logging, so whatever was deleted before a failure stays
     * deleted.
     */
    public final void deleteAppCache(Context context) {
        try {
            deleteRecursively(context.getCacheDir());
        } catch (Exception ex) {
        }
    }

    /**
     * Works depth first: children go before their directory, because File.delete fails on a
     * non-empty directory. It returns false at the first child that fails, leaving the remaining
     * siblings and the parent in place. A null or nonexistent path returns false. Example: cache/
     * holding a.txt and sub/b.txt deletes a.txt, b.txt, sub and then cache itself, in the order
     * list() gives.
     */
    public final boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] files = file.list();
            for (int i = 0; i < files.length; i++) {
                boolean succeeded = deleteRecursively(new File(file, files[i]));
                if (!succeeded) {
                    return false;
                }
            }

            return file.delete();
        }

        if (file != null && file.isFile()) {
            return file.delete();
        }

        return false;
    }
}
