/*
 * A Runnable whose kind picks the action on an untyped target. Kind 0 builds and loads an adaptive
 * banner sized to MainActivity's banner container. Kind 1 starts loading the splash interstitial.
 * Kinds 2 and 3 slide the found-videos window or the found-video list's action panel down out of
 * view. Any other kind calls d() on the target.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.SplashActivity;
import com.google.android.exoplayer2.ui.c_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ads.AdCounter;
import app.download.ui.DownloadFragment;
import app.download.ui.FoundVideoList;
import interstitial.InterstitialAd;
import ads.AdRequest;
import mobileads.AdSize;
import mobileads.BannerAdView;

import java.util.Objects;

public final class ViewTaskRunnable implements Runnable
{
    // Selects which action run() performs on the target.
    public final int kind;
    public final Object target;

    public ViewTaskRunnable(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                BottomNavigationView bottomNavigationView = MainActivity.bottomNav;
                Objects.requireNonNull(mainActivity);
                // A new banner view is made on each run, and the container is emptied first so it
                // holds exactly one banner.
                mainActivity.bannerAdView = new BannerAdView(mainActivity.getApplicationContext());
                mainActivity.bannerAdView.setAdUnitId(AdCounter.mainBannerId);
                mainActivity.bannerContainer.removeAllViews();
                mainActivity.bannerContainer.addView(mainActivity.bannerAdView);
                Display defaultDisplay = mainActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getMetrics(metrics);
                float density = metrics.density;
                // The width passed to the ad size is in dp: the container's width, or the screen
                // width when the container is not laid out yet (width 0), divided by density. For
                // example, 1080 px at density 2.625 gives (int) 411.4 = 411.
                float width = mainActivity.bannerContainer.getWidth();
                AdSize adSize = AdSize.forWidth(mainActivity, (int) ((width == 0.0f ? metrics.widthPixels : width) / density));
                mainActivity.bannerAdView.setAdSize(adSize);
                AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
                mainActivity.bannerAdView.loadAd(new AdRequest(builder));
                return;
            case 1:
                AdManager adManager = ((SplashActivity) this.target).adManager;
                Objects.requireNonNull(adManager);
                AdRequest.AdRequestBuilder builder2 = new AdRequest.AdRequestBuilder();
                // Loads with the splash interstitial id; the result is delivered to a new
                // InterstitialLoadCallback.
                InterstitialAd.load(adManager.context, AdCounter.splashInterstitialId, new AdRequest(builder2), new InterstitialLoadCallback());
                return;
            case 2:
                DownloadFragment downloadFragment = (DownloadFragment) this.target;
                LinearLayout bottomBar = DownloadFragment.controlsLayout;
                Objects.requireNonNull(downloadFragment);
                // The reverse of the slide-in in AnimTaskRunnable: it moves from 0 down by the
                // window's height. Clicks are disabled, the window and controls are set GONE, and
                // the videos-found button is shown again.
                final Animation animOut = new TranslateAnimation(
                        0.0f, 0.0f,
                        0.0f, downloadFragment.foundVideosWindow.getHeight()
                );
                animOut.setDuration(750);
                animOut.setFillAfter(true);
                downloadFragment.foundVideosWindow.setClickable(false);
                downloadFragment.foundVideosWindow.startAnimation(animOut);
                downloadFragment.foundVideosWindow.setVisibility(View.GONE);
                DownloadFragment.controlsLayout.setVisibility(View.GONE);
                DownloadFragment.controlsLayout.setVisibility(View.GONE);
                downloadFragment.videosFoundFab.show();
                return;
            case 3:
                FoundVideoList foundVideoList =
                        (FoundVideoList) this.target;
                Objects.requireNonNull(foundVideoList);
                // Slides the action panel down by its own height over 750 ms, then disables its
                // clicks and hides it; for example, a 200 px panel moves from 0 to +200.
                TranslateAnimation slideDown = new TranslateAnimation(
                        0.0f, 0.0f,
                        0.0f, foundVideoList.actionPanel.getHeight()
                );
                slideDown.setDuration(750);
                slideDown.setFillAfter(true);
                foundVideoList.actionPanel.setClickable(false);
                foundVideoList.actionPanel.startAnimation(slideDown);
                foundVideoList.actionPanel.setVisibility(View.GONE);
                return;
            default:
                ((c_2) this.target).d();
                return;
        }
    }
}
