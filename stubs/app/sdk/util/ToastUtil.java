// Stand-in for the outside SDK's toast helper: shows a real Toast with the context SdkManager.init kept.
package app.sdk.util;

import android.widget.Toast;

import app.sdk.SdkManager;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(SdkManager.context, message, Toast.LENGTH_SHORT).show();
    }
}
