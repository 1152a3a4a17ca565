package app.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import ads.LoadAdError;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

/**
 * Stores the main interstitial in its shared static slot, clearing it when loading fails.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {

        @Override
        //called on the error comes to load interstitial
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            
            Log.i("TAG",error.message);
            // Handle the ad failure
            AdManager.mainInterstitialAd =null;
        }

        @Override
        //when the ad is successfully load store that ad into interstitial variable so that i can be use when we need show it
        public void onAdLoaded(Object interstitialAd) {
            // The loaded object is cast to InterstitialAd; another type would throw here.
            AdManager.mainInterstitialAd = (InterstitialAd) interstitialAd;
        }

    }
