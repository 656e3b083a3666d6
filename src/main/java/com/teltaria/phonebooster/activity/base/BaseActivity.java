/*
 * Base activity for the app's screens: it keeps a context, reports pause and resume to
 * SessionTracker, owns at most one AdLoader and one LoadingDialog, and can defer an ad until the
 * user returns. Subclasses set adPending and interstitialAd themselves. On restart, the
 * interstitial is reloaded and a pending ad is loaded if finish() has not been called. onDestroy
 * hides the dialog and cancels any loader so neither outlives the activity.
 */
package com.teltaria.phonebooster.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import lib.ads.sdk.loader.AdLoader;
import lib.booster.app.dialog.LoadingDialog;
import lib.stats.session.SessionTracker;

import com.androidx.librarys.view.PBInterstitialAdView;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener
{
        public Context context;
        public AdLoader adLoader;
        public PBInterstitialAdView interstitialAd;
        public LoadingDialog loadingDialog;
        public boolean finishing;
        public boolean adPending;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);
                // Null until onCreate runs; the dialog, ad loader and session calls all use this
                // field.
                context = this;
        }

        @Override
        public void finish()
        {
                super.finish();
                // Read by onRestart to skip a pending ad once the activity is closing.
                finishing = true;
        }

        public final void hideDialog()
        {
                if (loadingDialog != null)
                {
                        loadingDialog.hide();
                }
        }

        @Override
        public void onDestroy()
        {
                super.onDestroy();
                hideDialog();

                if (adLoader != null)
                {
                        adLoader.cancel();
                }
        }

        @Override
        public void onPause()
        {
                super.onPause();
                SessionTracker.pause(context);
        }

        @Override
        public void onRestart()
        {
                super.onRestart();

                if (interstitialAd != null)
                {
                        interstitialAd.reload();
                }

                // Show the pending ad once the user comes back, unless the activity is closing
                if (adPending && !finishing)
                {
                        // Cleared before loading so a later restart does not request the same ad
                        // again.
                        adPending = false;
                        loadAd();
                }
        }

        @Override
        public void onResume()
        {
                super.onResume();
                SessionTracker.resume(context);
        }

        public final void loadAd()
        {
                if (adLoader != null)
                {
                        // An earlier loader is cancelled first, so at most one request is live and
                        // the cancel in onDestroy covers the current one.
                        adLoader.cancel();
                }

                adLoader = new AdLoader(context, true);
                adLoader.load();
        }

        public final void showDialog()
        {
                if (loadingDialog == null)
                {
                        // Created on first use and reused afterwards, so repeated calls show the
                        // same dialog.
                        loadingDialog = new LoadingDialog(context);
                }
                loadingDialog.show();
        }

        @Override
        public void onClick(View v)
        {
        }
}
