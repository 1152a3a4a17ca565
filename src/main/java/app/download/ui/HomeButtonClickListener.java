package app.download.ui;

import android.app.AlertDialog;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

import app.ads.AdCounter;
import app.ui.AdManager;
import interstitial.InterstitialAd;

/**
 * The home button of the after-download dialog: shows the interstitial when one is loaded, and
 * HomeAdCallback runs when it closes (at once when there is none).
 */
public final class HomeButtonClickListener implements View.OnClickListener {
    public final HomeAdCallback callback;

    public HomeButtonClickListener(DownloadFragment fragment, MainActivity activity, AlertDialog dialog) {
        this.callback = new HomeAdCallback(fragment, activity, dialog);
    }

    @Override
    public final void onClick(View view) {
        InterstitialAd interstitialAd = AdManager.mainInterstitialAd;
        if (interstitialAd != null) {
            AdCounter.isAdShowing = true;
            interstitialAd.c(callback);
            interstitialAd.e(callback.activity);
        } else {
            callback.m();
        }
    }
}
