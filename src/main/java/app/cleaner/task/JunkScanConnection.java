/*
 * Links JunkScanActivity to JunkScanService. On connect it stores the service in the activity,
 * registers the activity's scan listener, and starts a scan only when neither side reports one in
 * progress. On disconnect it unregisters the listener and clears the activity's reference.
 */
package app.cleaner.task;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.teltaria.phonebooster.activity.JunkScanActivity;
import com.teltaria.phonebooster.service.JunkScanService;

public class JunkScanConnection implements ServiceConnection {


    public final JunkScanActivity activity;

    public JunkScanConnection(JunkScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        activity.junkService = ((JunkScanService.JunkScanBinder) iBinder).getService();
        activity.junkService.setListener(activity.scanListener);

        // Both flags must be false to start a scan. This keeps a rebind to a service that is still
        // scanning, or an activity already marked as scanning, from starting a second scan.
        if (!activity.junkService.isScanning() && !activity.scanning) {
            activity.junkService.startScan();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

        // The listener is cleared while the reference is still held, because once it is nulled the
        // activity can no longer reach the service to clear it.
        activity.junkService.setListener(null);
        activity.junkService = null;
    }
}
