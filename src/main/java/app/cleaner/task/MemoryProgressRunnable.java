/*
 * Performs one UI-thread step of the memory gauge animation. MemoryProgressTimerTask posts it on
 * each timer tick, and it reaches the activity's memoryProgress and memoryTimer through that task.
 */
package app.cleaner.task;

public class MemoryProgressRunnable implements Runnable {

    public final MemoryProgressTimerTask owner;

    public MemoryProgressRunnable(MemoryProgressTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // Advances one step per tick and cancels the timer once the bar reaches the target
        // truncated to int, e.g. 42.7 stops at 42.
        if (owner.activity.memoryProgress.getProgress() >= (int) owner.targetProgress) {
            owner.activity.memoryTimer.cancel();
        } else {
            owner.activity.memoryProgress.setProgress(owner.activity.memoryProgress.getProgress() + 1);
        }
    }
}
