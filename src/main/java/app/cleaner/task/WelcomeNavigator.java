package app.cleaner.task;

import android.content.Intent;

import com.teltaria.phonebooster.activity.MainActivity;
import com.teltaria.phonebooster.activity.WelcomeActivity;

/**
 * Leaves the welcome screen for MainActivity, finishing WelcomeActivity and starting the main
 * screen from the activity's stored context.
 */
public class WelcomeNavigator implements Runnable {

    public final WelcomeActivity activity;


    public WelcomeNavigator(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // finish only schedules destruction, so the activity can still start MainActivity
        // afterward. Back then does not return to the welcome screen.
        activity.finish();
        activity.startActivity(new Intent(activity.context, MainActivity.class));
    }

}
