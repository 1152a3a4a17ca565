package app.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import ads.LoadAdError;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the splash interstitial in a shared static slot, clearing it on failure so callers see no
 * ad to show.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        @Override
        //called on the error comes to load interstitial
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            
            Log.i("chk int",error.message);
            // Handle the ad failure
            Log.d("chkint", "The ad failed .");
            // Null signals to readers of the slot that no splash ad is ready.
            AdManager.splashInterstitialAd =null;
        }

        @Override
        //when the ad is successfully load store that ad into interstitial variable so that i can be use when we need show it
        public void onAdLoaded(Object interstitialAd) {
            AdManager.splashInterstitialAd = (InterstitialAd) interstitialAd;
            Log.d("chkint", "The ad loa.");
        }

}
