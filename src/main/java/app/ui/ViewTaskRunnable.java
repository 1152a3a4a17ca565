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

import ads.AdCounter;
import app.download.ui.DownloadFragment;
import app.download.ui.MediaListFragment;
import interstitial.InterstitialAd;
import mobileads.AdRequest;
import mobileads.AdSize;
import mobileads.BannerAdView;

import java.util.Objects;

/**
 * Runnable that dispatches on kind to banner, interstitial or slide-out actions; target must match
 * the case's cast.
 */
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
            // Kind 0: builds a new adaptive banner and loads it into the ad container.
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                BottomNavigationView bottomNavigationView = MainActivity.bottomNavigationView;
                Objects.requireNonNull(mainActivity);
                mainActivity.adView = new BannerAdView(mainActivity.getApplicationContext());
                mainActivity.adView.setAdUnitId(AdCounter.bannerAdUnitId);
                // Old views are cleared so that only one banner sits in the container.
                mainActivity.adContainer.removeAllViews();
                mainActivity.adContainer.addView(mainActivity.adView);
                Display defaultDisplay = mainActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getMetrics(metrics);
                float density = metrics.density;
                float width = mainActivity.adContainer.getWidth();
                // The width falls back to the screen width when the container is not laid out yet
                // (width 0). The result is in dp: 1080 px at density 2.625 gives 411.
                AdSize adSize = AdSize.forWidth(mainActivity, (int) ((width == 0.0f ? metrics.widthPixels : width) / density));
                mainActivity.adView.setAdSize(adSize);
                AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
                AdRequest build = new AdRequest(builder);
                mainActivity.adView.loadAd(build);
                return;
            // Kind 1: loads an interstitial using the splash activity's ad manager context.
            case 1:
                AdManager adManager = ((SplashActivity) this.target).adManager;
                Objects.requireNonNull(adManager);
                AdRequest.AdRequestBuilder builder2 = new AdRequest.AdRequestBuilder();
                AdRequest build2 = new AdRequest(builder2);
                InterstitialAd.load(adManager.context, AdCounter.interstitialAdUnitId, build2, new InterstitialLoadCallback());
                return;
            // Kind 2: slides the panel down by its height and hides it with its bar and overlay.
            case 2:
                DownloadFragment deactivateDownloadFragment = (DownloadFragment) this.target;
                LinearLayout bottomBar = DownloadFragment.bottomBar;
                Objects.requireNonNull(deactivateDownloadFragment);
                final Animation animOut = new TranslateAnimation(
                        0.0f, 0.0f,
                        0.0f, deactivateDownloadFragment.slidingPanel.getHeight()
                );
                animOut.setDuration(750);
                animOut.setFillAfter(true);
                // Toggle clicks are disabled first so that the panel cannot be reopened mid-hide.
                deactivateDownloadFragment.panelToggle.setClickable(false);
                deactivateDownloadFragment.slidingPanel.startAnimation(animOut);
                // The view becomes GONE right after the animation starts, so the slide may not be
                // seen.
                deactivateDownloadFragment.slidingPanel.setVisibility(View.GONE);
                DownloadFragment.bottomBar.setVisibility(View.GONE);
                deactivateDownloadFragment.overlayView.setVisibility(View.GONE);
                deactivateDownloadFragment.actionButton.p();
                return;
            // Kind 3: slides the bottom view down by its own height and hides it.
            case 3:
                MediaListFragment.FetchTask.ResponseHandler.ResultCallback.HideAction hideBottomNew =
                        (MediaListFragment.FetchTask.ResponseHandler.ResultCallback.HideAction) this.target;
                Objects.requireNonNull(hideBottomNew);
                TranslateAnimation movDown = new TranslateAnimation(
                        0.0f, 0.0f,
                        0.0f, hideBottomNew.outer3.outer2.outer1.outer.bottomView.getHeight()
                );
                movDown.setDuration(750);
                movDown.setFillAfter(true);
                // Disabling clicks stops taps on the view while it leaves.
                hideBottomNew.outer3.outer2.outer1.outer.bottomView.setClickable(false);
                hideBottomNew.outer3.outer2.outer1.outer.bottomView.startAnimation(movDown);
                hideBottomNew.outer3.outer2.outer1.outer.bottomView.setVisibility(View.GONE);
                return;
            default:
                ((c_2) this.target).d();
                return;
        }
    }
}
