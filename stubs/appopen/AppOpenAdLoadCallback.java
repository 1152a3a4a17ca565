// Stand-in for Google Mobile Ads AppOpenAd.AppOpenAdLoadCallback.
package appopen;

public abstract class AppOpenAdLoadCallback {
    public abstract void onAdLoaded(Object appOpenAd);
}
