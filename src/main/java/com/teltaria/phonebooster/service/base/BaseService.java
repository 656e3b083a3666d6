/*
 * Base for the app's services: it caches the application context, ActivityManager and
 * PackageManager in onCreate for subclasses and asks the system not to restart the service after
 * it is killed.
 */
package com.teltaria.phonebooster.service.base;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public abstract class BaseService extends Service{

        public Context appContext;
        public ActivityManager activityManager;
        public PackageManager packageManager;

        @Override
        public void onCreate() {
            super.onCreate();

            appContext = getApplicationContext();

            // Any exception is swallowed, leaving the managers null; subclasses must call
            // super.onCreate before using them.
            try {
                activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                packageManager = getApplicationContext().getPackageManager();
            } catch (Exception e) {

            }
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            return Service.START_NOT_STICKY;
        }
}
