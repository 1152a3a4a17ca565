package app.download.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.media.a_2;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

import app.ads.AdCounter;
import app.ui.AdManager;
import interstitial.InterstitialAd;

/**
 * The home button of the after-download dialog: shows the interstitial when one is loaded, and
 * HomeAdCallback runs when it closes (at once when there is none). ProgressButtonClickListener
 * does the same with its own callback.
 */
public class HomeButtonClickListener implements View.OnClickListener {
    public final a_2 callback;
    public final Activity activity;

    public HomeButtonClickListener(DownloadFragment fragment, MainActivity activity, AlertDialog dialog) {
        this(new HomeAdCallback(fragment, activity, dialog), activity);
    }

    public HomeButtonClickListener(a_2 callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InterstitialAd interstitialAd = AdManager.mainInterstitialAd;
        if (interstitialAd != null) {
            // The callbacks shown in this code clear this flag and mainInterstitialAd, so each
            // interstitial is used once.
            AdCounter.isAdShowing = true;
            interstitialAd.c(callback);
            interstitialAd.e(activity);
        } else {
            // With no interstitial the callback runs on the click itself, and isAdShowing is left
            // unchanged.
            callback.m();
        }
    }
}
