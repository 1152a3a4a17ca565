// Stand-in for Google Mobile Ads AppOpenAd.AppOpenAdLoadCallback.
package appopen;

import ads.LoadAdError;

public abstract class AppOpenAdLoadCallback {
    public abstract void onAdLoaded(Object appOpenAd);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
