// Stand-in for Google Mobile Ads InterstitialAd: no network; every load succeeds with an ad that shows nothing.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.a_2;

import ads.AdRequest;

public class InterstitialAd {
    public a_2 callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // Reports success at once, on the caller's thread; Mobile Ads loads asynchronously.
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    // Shows nothing. Shown and dismissed are reported on the main looper, so a callback set right after e() gets them.
    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.q();
                    callback.m();
                }
            }
        });
    }

    public void c(a_2 callback) {
        this.callback = callback;
    }
}
