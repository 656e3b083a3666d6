// Stand-in for the app's outside SDK: init only keeps the application context for ToastUtil.
package app.sdk;

import android.content.Context;

public class SdkManager {

    public static Context context;

    public static void init(Context context, String appKey, Class<?> launcherActivity, String appName, int iconId) {
        SdkManager.context = context.getApplicationContext();
    }
}
