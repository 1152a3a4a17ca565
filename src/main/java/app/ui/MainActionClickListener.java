/*
 * Handles a click by actionId on a target of the matching type. 0 shows a toast for MainActivity,
 * 1 dismisses a Dialog, and 2 dismisses a ResponseCallback owner's progress dialog and refreshes
 * its browser view. Any other id returns a DownloadsFragment to its first tab, pacing interstitial
 * ads with the shared counter AdCounter.clickCount.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;

import interstitial.InterstitialAd;
import app.download.ui.ResponseCallback;
import app.download.ui2.DownloadsFragment;
import app.ads.AdCounter;

import java.util.Objects;

public final class MainActionClickListener implements View.OnClickListener {
  public final Object target;
  public final int actionId;

  public MainActionClickListener(Object target, int actionId) {
    this.actionId = actionId;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    switch(this.actionId) {
      case 0:{
        MainActivity activity = (MainActivity) this.target;
        Objects.requireNonNull(activity);
        Toast.makeText(activity, "Coming soon...", Toast.LENGTH_SHORT).show();
        break;
      }
      case 1:
        ((Dialog)this.target).dismiss();
        break;
      case 2:
    ResponseCallback callback = (ResponseCallback)this.target;
    callback.owner.progressDialog.dismiss();
    callback.owner.browserView.refresh();
        break;
      default:{
        DownloadsFragment fragment = (DownloadsFragment) this.target;
        Objects.requireNonNull(fragment);
        // Every third click shows the interstitial if one is loaded; otherwise the first page is shown.
        if(AdCounter.clickCount % 3 == 0){
          InterstitialAd interstitialAd = AdManager.mainInterstitialAd;
          if(interstitialAd != null){
            AdCounter.isAdShowing = true;
            // The counter is reset to 1, not 0, so the next ad is due after two more plain clicks:
            // 1 becomes 2, 2 becomes 3, and 3 % 3 == 0.
            AdCounter.clickCount = 1;
            interstitialAd.e(fragment.requireActivity());
            AdManager.mainInterstitialAd.c(new DownloadsFragment.AdDismissCallback(fragment));
          }
          else {
            // With no cached ad, this click falls back to the same tab reset as a plain click.
            fragment.resetTabs();
            fragment.selectTab(fragment.inProgressTab);
            fragment.viewPager.setCurrentItem(0);
            // No ad was cached (a failed load): one is asked for and the count goes on.
            fragment.adManager.loadMainInterstitial();
            AdCounter.clickCount++;
          }
        }
        else {
          fragment.resetTabs();
          fragment.selectTab(fragment.inProgressTab);
          fragment.viewPager.setCurrentItem(0);
          // At count 2 the next click is an ad click, so a missing ad is requested one click
          // early. For example, at count 2 with no cached ad, loadMainInterstitial runs and the
          // count becomes 3.
          if(AdCounter.clickCount == 2 && AdManager.mainInterstitialAd == null){
            fragment.adManager.loadMainInterstitial();
          }
          AdCounter.clickCount++;
        }
      }
        break;
    }
  }
}
