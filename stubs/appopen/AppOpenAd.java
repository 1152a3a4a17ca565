// Stand-in for Google Mobile Ads AppOpenAd: no network; every load succeeds with an ad that shows nothing, and
// showing it (e) reports shown and dismissed as the interstitial stand-in does.
package appopen;

import android.content.Context;

import ads.AdRequest;
import interstitial.InterstitialAd;

public class AppOpenAd extends InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        // Calls back at once and never fails, unlike the SDK.
        loadCallback.onAdLoaded(new AppOpenAd());
    }
}
