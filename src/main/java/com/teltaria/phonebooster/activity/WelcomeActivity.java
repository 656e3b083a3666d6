/*
 * A splash screen: it shows its layout and posts WelcomeNavigator to run after 1000 ms. onDestroy
 * removes that pending callback so it cannot run after the activity is gone.
 */
package com.teltaria.phonebooster.activity;

import android.os.Bundle;
import android.os.Handler;

import app.cleaner.task.WelcomeNavigator;

import com.teltaria.phonebooster.R;
import com.teltaria.phonebooster.activity.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    public final Handler handler = new Handler();
    public Runnable delayedStart = new WelcomeNavigator(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        handler.postDelayed(delayedStart, 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(delayedStart);
    }
}
