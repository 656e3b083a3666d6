/*
 * Links MemoryScanActivity to MemoryScanService. On connect it stores the service, registers the
 * activity's listener and starts a scan. On disconnect it unregisters the listener and drops the
 * reference.
 */
package app.cleaner.task;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.teltaria.phonebooster.activity.MemoryScanActivity;
import com.teltaria.phonebooster.service.MemoryScanService;

public class MemoryScanConnection implements ServiceConnection {

    public final MemoryScanActivity activity;

    public MemoryScanConnection(MemoryScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        activity.memoryService = ((MemoryScanService.MemoryScanBinder) iBinder).getService();
        activity.memoryService.setListener(activity.listener);
        // Runs on every connection, with no check for a scan already running.
        activity.memoryService.startScan();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

        activity.memoryService.setListener(null);
        activity.memoryService = null;
    }
}
