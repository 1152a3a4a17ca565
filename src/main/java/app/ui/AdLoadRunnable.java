/*
 * Runs one of four deferred UI actions chosen by the kind code given at construction, casting
 * target to the type that branch expects. Kind 0 builds an adaptive banner in the onboarding
 * screen and loads it. Kind 1 slides a panel down and hides it. Kind 2 rewrites the downloads
 * progress label. Any other kind completes a tracker entry. If kind and target type do not match,
 * a ClassCastException is thrown when run is called, not at construction.
 */
package app.ui;

import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.daldelin.videodownloadmanager.Onboarding;

import app.download.ui.SlideOutController.SlideOutContainer.SlideOutItem.SlideOutRunnable;
import app.download.ui2.DownloadsFragment;
import app.ads.AdCounter;
import tracker.DownloadTracker;

public final class AdLoadRunnable implements Runnable {

    /**
     * Selects the branch in run; every value other than 0, 1 and 2 goes to the tracker-entry
     * branch.
     */
    public final int kind;

    public final Object target;

    public AdLoadRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                Onboarding onboarding = (Onboarding) target;
                onboarding.adHolder = new mobileads.BannerAdView(onboarding.getApplicationContext());
                onboarding.adHolder.setAdUnitId(AdCounter.mainBannerId);
                // Clearing the container first means a second run replaces the old banner instead
                // of adding another one beside it.
                onboarding.bannerContainer.removeAllViews();
                onboarding.bannerContainer.addView(onboarding.adHolder);
                Display display = onboarding.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = onboarding.bannerContainer.getWidth();
                // Fall back to the screen width while the container is not laid out yet
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // Converts pixels to density-independent units for the adaptive size; e.g. a 1080
                // px container at density 2.75 gives (int) 392.7 = 392 dp.
                int adWidth = (int) (adWidthPixels / density);
                mobileads.AdSize adSize = mobileads.AdSize.forWidth(onboarding, adWidth);
                onboarding.adHolder.setAdSize(adSize);
                ads.AdRequest.AdRequestBuilder builder = new ads.AdRequest.AdRequestBuilder();
                ads.AdRequest adRequest = new ads.AdRequest(builder);
                onboarding.adHolder.loadAd(adRequest);
                break;
            }
            case 1:
            {
                SlideOutRunnable slideOut = (SlideOutRunnable) target;
                // Moves the panel down by its own height, so it ends just below where it started;
                // with fill-after set, it stays there once the 750 ms run ends.
                Animation animation = new TranslateAnimation(0, 0, 0, slideOut.item.container.controller.panel.getHeight());
                animation.setDuration(750);
                animation.setFillAfter(true);
                // Clicks are turned off before the animation starts, so the panel takes no taps
                // while it moves.
                slideOut.item.container.controller.panel.setClickable(false);
                slideOut.item.container.controller.panel.startAnimation(animation);
                slideOut.item.container.controller.panel.setVisibility(View.GONE);
                break;
            }
            case 2:
            {
                DownloadsFragment downloadsFragment = (DownloadsFragment) target;
                // The same downloads.size() goes in as a count and into the label; e.g. three
                // queued downloads give the text "Downloading 3".
                SpannableStringBuilder text = downloadsFragment.buildProgressText(12, downloadsFragment.inProgressFragment.downloads.size(), "Downloading " + downloadsFragment.inProgressFragment.downloads.size());
                downloadsFragment.progressText.setText(text);
                break;
            }
            default:
            {
                DownloadTracker.DownloadTrackerEntry entry = (DownloadTracker.DownloadTrackerEntry) target;
                // The finished flag stops a second run from doing anything, so this runnable fires
                // the callback and removes the entry at most once.
                if (!entry.finished) {
                    if (entry.callback != null)
                        entry.callback.onFinished(entry.id);
                    // The entry leaves its tracker's list before it is marked finished; a null
                    // callback skips only the notification, not the removal.
                    entry.tracker.entries.remove(entry);
                    entry.finished = true;
                }
                break;
            }
        }
    }
}
