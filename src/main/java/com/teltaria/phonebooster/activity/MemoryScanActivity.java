/*
 * Memory boost screen: onCreate binds MemoryScanService through a MemoryScanConnection that holds
 * this activity, and a MemoryScanListener is built the same way. The boost button calls
 * deleteSelected. deleteSelected asks the service to kill each listed package, removes its row,
 * lowers selectedSize and refreshes the size labels. onDestroy unbinds the service.
 */
package com.teltaria.phonebooster.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.cleaner.adapter.MemoryListAdapter;
import app.cleaner.callback.MemoryScanCallback;
import app.cleaner.model.MemoryItem;
import app.cleaner.model.SizeInfo;
import app.cleaner.task.MemoryScanConnection;
import app.cleaner.task.MemoryScanListener;
import app.cleaner.util.SizeUtil;
import app.cleaner.util.StorageUtil;

import com.androidx.librarys.view.PBInterstitialAdView;
import com.teltaria.phonebooster.R;
import com.teltaria.phonebooster.activity.base.BaseActivity;
import com.teltaria.phonebooster.service.MemoryScanService;

public class MemoryScanActivity extends BaseActivity {

    /**
     * A running total of listed item sizes. This class only subtracts from it; any adding happens
     * outside this file.
     */
    public long selectedSize = 0L;

    public MemoryListAdapter adapter;
    public TextView titleText;
    public TextView sizeText;
    public TextView unitText;

    /**
     * Never assigned in this file. If it is still null when deleteSelected runs, the first
     * killProcess call throws and the catch ends the whole loop.
     */
    public MemoryScanService memoryService;
    public final MemoryScanCallback listener = new MemoryScanListener(this);

    public final ServiceConnection serviceConnection = new MemoryScanConnection(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_memory);

        titleText = findViewById(R.id.layout_title_text);
        sizeText = findViewById(R.id.text_value_1);
        unitText = findViewById(R.id.text_value_2);

        findViewById(R.id.layout_title_back).setOnClickListener(this);
        findViewById(R.id.clean_boost_button).setOnClickListener(this);

        RecyclerView container = findViewById(R.id.recycler_scan_list);
        container.setAdapter(adapter = new MemoryListAdapter(context));
        container.setLayoutManager(new LinearLayoutManager(context));

        // The binding made here is released in onDestroy before super.onDestroy.
        bindService(new Intent(context, MemoryScanService.class), serviceConnection, BIND_AUTO_CREATE);

        interstitialAd = findViewById(R.id.interstitial_ad);
        interstitialAd.loadAd();
    }

    @Override
    public void onDestroy() {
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
            case R.id.clean_boost_button:
                deleteSelected();
                break;
        }
    }

    /**
     * Goes through every item the adapter holds, from last to first, so removing a row never
     * shifts a row that is still to be visited.
     */
    public final void deleteSelected() {
        try {
            for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
                MemoryItem item = adapter.getItem(i);
                memoryService.killProcess(item.packageName);

                // The index is taken before removal so notifyItemRemoved gets the position the row
                // had.
                int index = adapter.getItems().indexOf(item);
                adapter.removeItem(item);
                adapter.notifyItemRemoved(index);

                // Example: selectedSize 300 with items of 250 and 100. Removing 250 shows 50;
                // removing 100 leaves -50, which is not displayed.
                selectedSize -= item.size;
                // Below zero the display isn't refreshed, so it never shows a negative size.
                if (selectedSize >= 0L) {
                    updateSizeInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateSizeInfo() {
        try {
            SizeInfo sizeInfo = SizeUtil.splitSize(selectedSize);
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
}
