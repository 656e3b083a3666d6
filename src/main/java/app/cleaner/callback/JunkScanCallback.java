/*
 * Lets the junk scan report when it starts, each step as progress out of max, and the finished
 * list of junk items.
 */
package app.cleaner.callback;

import android.content.Context;

import app.cleaner.model.JunkItem;

import java.util.List;

/**
 * What JunkScanService tells its screen while it scans.
 */
public interface JunkScanCallback {

    void onScanStart(Context context);

    void onScanProgress(Context context, int progress, int max);

    void onScanComplete(Context context, List<JunkItem> list);
}
