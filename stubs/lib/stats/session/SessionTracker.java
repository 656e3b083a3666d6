// Stand-in for the usage statistics service: keeps the screen that was last resumed and not paused.
package lib.stats.session;

import android.content.Context;

public class SessionTracker {

    public static Context resumed;

    public static void resume(Context context) {
        resumed = context;
    }

    public static void pause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }
}
