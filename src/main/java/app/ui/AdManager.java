/*
 * Loads ads through the ads library: a main interstitial, and native ads rendered into a container
 * the caller passes in. The interstitial is kept in static fields that every instance and screen
 * share, and its load callback sets or clears them. The current native ad belongs to the instance,
 * so NativeAdRenderer can destroy the old one before storing the new one. Ad unit ids come from
 * AdCounter, which SplashFetchListener fills from remote config.
 */
package app.ui;

import android.content.Context;
import android.os.RemoteException;
import android.widget.FrameLayout;

import ads.AdLoader;
import ads.AdRequest;
import app.ads.AdCounter;
import interstitial.InterstitialAd;
import mobileads.internal.AdLog;
import mobileads.internal.NativeAdListenerWrapper;
import mobileads.internal.NativeAdOptionsParcel;
import nativead.NativeAd;

public final class AdManager {

    public Context context;
    /**
     * Static, so any screen can read it; InterstitialLoadCallback stores a loaded ad here and sets
     * it to null on failure.
     */
    public static InterstitialAd splashInterstitialAd = null;
    /**
     * AdLoadCallback sets this on success and resets it to null on failure.
     */
    public static InterstitialAd mainInterstitialAd = null;
    /**
     * Last rendered native ad; NativeAdRenderer destroys it before replacing it.
     */
    public NativeAd nativeAd;
    public AdManager(Context context) {
        this.context = context;
    }
    public void loadMainInterstitial() {
        AdRequest adRequest = new AdRequest(new AdRequest.AdRequestBuilder());

        InterstitialAd.load(context, AdCounter.mainInterstitialId, adRequest,
                new AdLoadCallback());
    }
    public void loadNativeAd(String adId, FrameLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);

        NativeAdRenderer renderer = new NativeAdRenderer(this, container);
        try {
            // If registering the listener fails, only a warning is logged and the load still goes
            // ahead.
            builder.loaderBuilder.setNativeAdListener(new NativeAdListenerWrapper(renderer));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add google native ad listener", e);
        }
        builder.build();
        try {
            builder.loaderBuilder.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, null, false, 0, 0, false, 0));
        } catch (RemoteException e) {
            AdLog.warn("Failed to specify native ad options", e);
        }
        builder.withAdListener(new DefaultAdListener());

        // Create AdLoader.
        final AdLoader adLoader = builder.build();

        final AdRequest adRequest = new AdRequest(new AdRequest.AdRequestBuilder());

        adLoader.loadAd(adRequest);
    }
}
