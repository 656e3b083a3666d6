/*
 * Drives the memory gauge while scheduled on the activity's timer. Each run posts a
 * MemoryProgressRunnable, which reads activity and targetProgress back from this task.
 */
package app.cleaner.task;

import com.teltaria.phonebooster.activity.MainActivity;

import java.util.TimerTask;

/**
 * Timer threads cannot touch views, so each tick posts the actual step to the UI thread.
 */
public class MemoryProgressTimerTask extends TimerTask {

    public final MainActivity activity;
    public final double targetProgress;

    public MemoryProgressTimerTask(MainActivity activity, double progress) {
        this.activity = activity;
        this.targetProgress = progress;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new MemoryProgressRunnable(this));
    }
}
