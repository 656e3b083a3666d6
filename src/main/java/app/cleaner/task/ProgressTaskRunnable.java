package app.cleaner.task;

/**
 * Runs on the UI thread for each timer tick, moving MainActivity's usage bar up by one until it
 * reaches the target, then cancelling the timer.
 */
public class ProgressTaskRunnable implements Runnable {

    public final ProgressTimerTask owner;

    public ProgressTaskRunnable(ProgressTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // The target is truncated to an int, so 42.7 stops at 42. Using >= means a bar already at
        // or past the target cancels the timer without stepping.
        if (owner.activity.usageProgress.getProgress() >= (int) owner.targetProgress)
            owner.activity.usageTimer.cancel();
        else
            owner.activity.usageProgress.setProgress(owner.activity.usageProgress.getProgress() + 1);
    }
}
