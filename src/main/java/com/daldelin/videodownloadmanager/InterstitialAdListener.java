package com.daldelin.videodownloadmanager;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.ads.AdCounter;
import app.ui.AdManager;
import app.ui.HideViewRunnable;

/**
 * Fullscreen-content callback for the main interstitial. m, o and q are the dismissed, failed and
 * shown hooks of the base class.
 */
public final class InterstitialAdListener extends android.support.v4.media.a_2 {

    public final MainActivity.MainAdHost host;

    /**
     * @param host the MainAdHost associated with the interstitial ad
     */
    public InterstitialAdListener(MainActivity.MainAdHost host) {
        this.host = host;
    }

    /**
     * Called when fullscreen content is dismissed.
     */
    @Override
    public void m() {
        // Set the ad reference to null so you don't show the ad a second time.
        AdCounter.isAdShowing = false;
        AdManager.mainInterstitialAd = null;
        host.activity.resetHome();
        host.activity.restartActivity();
        // The loading overlay covers the screen while the activity restarts.
        MainActivity.loadingLayout.setVisibility(View.VISIBLE);

        // The overlay is hidden half a second later rather than at once. The Handler binds to
        // the calling thread's looper.
        new Handler().postDelayed(HideViewRunnable.hideSecond, 500);
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public void o() {
        Log.d("TAG", "The ad failed to show.");
        m();
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void q() {
        Log.d("TAG", "The ad was shown.");
    }
}
