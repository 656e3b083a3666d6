/*
 * Initializes SdkManager once at process start, handing it the app key, WelcomeActivity as the
 * activity class, the app name and the launcher icon.
 */
package com.teltaria.phonebooster;

import android.app.Application;

import app.sdk.SdkManager;

import com.teltaria.phonebooster.activity.WelcomeActivity;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        String uuid = "YOUR_APP_KEY";

        SdkManager.init(this, uuid,
                WelcomeActivity.class,
                getString(R.string.app_name),
                R.mipmap.ic_launcher
        );
    }
}
