/*
 * Turns memory scan callbacks into MemoryScanActivity updates. On completion it recomputes the
 * selected size from the items not marked excluded, refreshes the size display, then replaces the
 * adapter's rows and notifies the view.
 */
package app.cleaner.task;

import android.content.Context;

import com.teltaria.phonebooster.activity.MemoryScanActivity;

import app.cleaner.callback.MemoryScanCallbackBase;
import app.cleaner.model.MemoryItem;

import java.util.List;

public class MemoryScanListener extends MemoryScanCallbackBase {

    public final MemoryScanActivity activity;

    public MemoryScanListener(MemoryScanActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScanComplete(Context context, List<MemoryItem> list) {

        activity.setProgressVisible(false);

        // The total is reset before summing so a previous scan's sizes are not carried over. For
        // example, items of 10, 20 (excluded) and 5 units give 15.
        activity.selectedSize = 0;

        // The list must be non-null here, since it is iterated directly.
        for (MemoryItem m : list) {
            if (!m.excluded)
                activity.selectedSize += m.size;
        }

        // Runs after the loop because updateSizeInfo reads the selectedSize just computed.
        activity.updateSizeInfo();

        activity.adapter.clear();
        activity.adapter.addAll(list);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onScanStart(Context context) {
        activity.setProgressVisible(true);
    }

    @Override
    public void onScanProgress(Context context, int progress, int max) {
        activity.titleText.setText(progress + "/" + max);
    }
}
