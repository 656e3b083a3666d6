/*
 * Turns junk scan callbacks into JunkScanActivity updates. The progress indicator shows at start,
 * and the title reads "progress/max" during the scan. On completion the adapter's rows are
 * replaced with the results and the total size reported by the service is displayed.
 */
package app.cleaner.task;

import android.content.Context;

import com.teltaria.phonebooster.activity.JunkScanActivity;

import app.cleaner.callback.JunkScanCallbackBase;
import app.cleaner.model.JunkItem;

import java.util.List;

public class JunkScanListener extends JunkScanCallbackBase {

    public final JunkScanActivity activity;

    public JunkScanListener(JunkScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStart(Context context) {
        activity.setProgressVisible(true);
    }

    @Override
    public void onScanComplete(Context context, List<JunkItem> list) {
        try {
            activity.setProgressVisible(false);

            // Clearing and then adding replaces the rows outright. The explicit notify is needed
            // because the adapter's mutators do not signal the view. A null list adds nothing and
            // leaves the list empty.
            activity.adapter.clear();
            activity.adapter.addAll(list);
            activity.adapter.notifyDataSetChanged();

            // If the service was disconnected before completion, the displayed size falls back to
            // 0.
            long size = activity.junkService != null ? activity.junkService.getJunkSize() : 0L;
            activity.updateSizeInfo(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScanProgress(Context context, int progress, int max) {
        // For example, progress 3 of max 10 shows "3/10".
        activity.titleText.setText(progress + "/" + max);
    }
}
