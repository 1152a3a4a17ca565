package com.daldelin.videodownloadmanager;

import android.app.Dialog;
import android.util.Log;

import app.ads.AdCounter;

import app.ui.AdManager;

/**
 * Interstitial callback for showSiteDialog. The site dialog is shown only after the ad is
 * dismissed or has failed to show. The used ad is cleared so the next cycle loads a fresh one.
 */
public final class AdDismissCallback extends android.support.v4.media.a_2 {
    public final Dialog dialog;
    public AdDismissCallback(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void m() {
        AdCounter.isAdShowing = false;
        dialog.show();
        AdManager.mainInterstitialAd = null;
        Log.d("chkvalue", "The ad was dismissed."+AdCounter.clickCount);
    }
    @Override
    public final void o() {
        Log.d("TAG", "The ad failed to show.");
        m();
    }
    @Override
    public final void q() {
        Log.d("TAG", "The ad was shown.");
    }
}
