/*
 * Lets the memory scan report when it starts, each step as progress out of max, and the finished
 * list of processes.
 */
package app.cleaner.callback;

import android.content.Context;

import app.cleaner.model.MemoryItem;

import java.util.List;

/**
 * What MemoryScanService tells its screen while it scans.
 */
public interface MemoryScanCallback {

    void onScanStart(Context context);

    void onScanProgress(Context context, int progress, int max);

    void onScanComplete(Context context, List<MemoryItem> list);
}
