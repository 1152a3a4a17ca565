/*
 * Builds a new banner view for the fragment, puts it in the adaptive banner container in place of
 * whatever the container held, sizes the ad to the container's current width and requests an ad.
 * The container must already be laid out, because a width of zero would ask for a zero-width ad.
 */
package app.download.ui2;

import ads.AdRequest;
import app.ads.AdCounter;
import mobileads.AdSize;
import mobileads.BannerAdView;

/**
 * Kind 4: loads the adaptive banner of the in-progress tab once its container has a width.
 */
public final class TaggedRunnable implements Runnable {
    public final HistoryFragment fragment;

    public TaggedRunnable(HistoryFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bannerAdView = new BannerAdView(fragment.context);
        fragment.bannerAdView.setAdUnitId(AdCounter.mainBannerId);
        // Clearing the container first means running this again replaces the earlier banner
        // instead of placing a second one beside it.
        fragment.adaptiveBannerContainer.removeAllViews();
        fragment.adaptiveBannerContainer.addView(fragment.bannerAdView);
        float density = fragment.context.getResources().getDisplayMetrics().density;
        // The ad size wants a width in dp, so the pixel width is divided by the screen density:
        // for example, 1080 px at density 3.0 gives 360 dp.
        fragment.bannerAdView.setAdSize(AdSize.forWidth(fragment.context, (int) (fragment.adaptiveBannerContainer.getWidth() / density)));
        fragment.bannerAdView.loadAd(new AdRequest(new AdRequest.AdRequestBuilder()));
    }
}
