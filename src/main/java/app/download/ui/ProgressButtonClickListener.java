package app.download.ui;

import android.app.AlertDialog;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

import app.ads.AdCounter;
import app.ui.AdManager;
import interstitial.InterstitialAd;

/**
 * The progress button of the after-download dialog: shows the interstitial when one is loaded,
 * and DownloadsAdCallback opens the Downloads screen when it closes (at once when there is none).
 */
public final class ProgressButtonClickListener implements View.OnClickListener {
    public final DownloadsAdCallback callback;

    public ProgressButtonClickListener(DownloadFragment fragment, AlertDialog dialog, MainActivity activity) {
        this.callback = new DownloadsAdCallback(fragment, dialog, activity);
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
