/*
 * A click listener whose kind picks the action: kind 0 shows a "Coming soon" toast on
 * MainActivity, kind 1 dismisses a dialog, and any other kind switches DownloadsFragment to its
 * completed tab. Switching tabs is throttled by the static AdCounter.clickCount: on multiples of 3
 * a loaded interstitial is shown first, and the tab change happens from the ad's close callback
 * instead.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;

import app.ads.AdCounter;
import app.download.ui2.DownloadsFragment;
import interstitial.InterstitialAd;

import java.util.Objects;

public final class ClickTaskListener implements View.OnClickListener {
    // Selects which action onClick() performs on the target.
    public final int kind;
    public final Object target;

    public ClickTaskListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                Objects.requireNonNull(mainActivity);
                Toast.makeText(mainActivity, "Coming soon...", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            default:
                DownloadsFragment downloadsFragment = (DownloadsFragment) this.target;
                Objects.requireNonNull(downloadsFragment);
                // Every third click shows the interstitial ad when one is loaded.
                if (AdCounter.clickCount % 3 == 0) {
                    InterstitialAd interstitialAd = AdManager.mainInterstitialAd;
                    if (interstitialAd != null) {
                        AdCounter.isAdShowing = true;
                        // Resetting to 1 rather than 0 puts the next ad on the third click after
                        // this one: 1→2 on the next click, 2→3 (with a preload) on the one after,
                        // then 3 shows.
                        AdCounter.clickCount = 1;
                        interstitialAd.e(downloadsFragment.requireActivity());
                        // The callback is attached after show(); it opens the completed tab when the
                        // ad closes.
                        AdManager.mainInterstitialAd.c(new DownloadsFragment.DownloadsFragmentInner(downloadsFragment));
                        return;
                    }
                    // When no ad is loaded, the tab switches directly and the count is not raised,
                    // so it stays a multiple of 3 and every later click tries the ad again.
                    downloadsFragment.resetTabs();
                    downloadsFragment.selectTab(downloadsFragment.completedTab);
                    downloadsFragment.viewPager.setCurrentItem(1);
                    return;
                }
                downloadsFragment.resetTabs();
                downloadsFragment.selectTab(downloadsFragment.completedTab);
                downloadsFragment.viewPager.setCurrentItem(1);
                // The interstitial is preloaded on the click just before the ad click when none is
                // loaded, giving it one click's time to arrive.
                if (AdCounter.clickCount == 2 && AdManager.mainInterstitialAd == null) {
                    downloadsFragment.adManager.loadMainInterstitial();
                }
                AdCounter.clickCount++;
                return;
        }
    }
}
