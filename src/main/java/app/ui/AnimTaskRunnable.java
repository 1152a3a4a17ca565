/*
 * A Runnable whose kind picks one of two UI actions on an untyped target. Kind 0 shows the loaded
 * app-open ad on the manager's current activity; TaskRunnable posts it with a 200 ms delay after
 * preparing the ad. Kind 1, and any other kind through the fragment's inner helper, slides the
 * found-videos window up into view, shows the controls and hides the videos-found button.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.daldelin.videodownloadmanager.AppOpenManager;

import app.download.ui.DownloadFragment;

public final class AnimTaskRunnable implements Runnable
{
    // Selects which action run() performs on the target.
    public final int kind;
    /**
     * The target must match kind: AppOpenManager for 0, DownloadFragment for 1,
     * DownloadFragment.DownloadFragmentInner for anything else.
     */
    public final Object target;

    public AnimTaskRunnable(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (this.kind) {
            case 0:
                AppOpenManager appOpenManager = (AppOpenManager) this.target;
                Activity activity = appOpenManager.currentActivity;
                // The activity is read when the delayed post runs, not when it was queued; if none
                // is current then, the ad is not shown.
                if (activity != null) {
                    appOpenManager.appOpenAd.e(activity);
                }
                return;
            case 1:
                DownloadFragment downloadFragment = (DownloadFragment) this.target;
                downloadFragment.foundVideosWindow.setVisibility(View.VISIBLE);
                // The y offset runs from the window's height to 0, so the window starts one full
                // height below its place and slides up. For example, a 600 px window moves from
                // +600 to 0 over 750 ms, and fillAfter keeps it at its final position.
                TranslateAnimation animIn = new TranslateAnimation(
                        0.0f, 0.0f,
                        downloadFragment.foundVideosWindow.getHeight(), 0.0f
                );
                animIn.setDuration(750);
                animIn.setFillAfter(true);
                downloadFragment.foundVideosWindow.setClickable(true);
                downloadFragment.controlsLayout.setVisibility(View.VISIBLE);
                downloadFragment.videosFoundFab.hide();
                DownloadFragment.controlsLayout.setVisibility(View.VISIBLE);
                downloadFragment.foundVideosWindow.startAnimation(animIn);
                return;
            default:
                // Same slide-in as kind 1, reached through the inner helper's outer fragment.
                DownloadFragment.DownloadFragmentInner inner = (DownloadFragment.DownloadFragmentInner) this.target;
                inner.outer.foundVideosWindow.setVisibility(View.VISIBLE);
                TranslateAnimation animIn2 = new TranslateAnimation(
                        0.0f, 0.0f,
                        inner.outer.foundVideosWindow.getHeight(), 0.0f
                );
                animIn2.setDuration(750);
                animIn2.setFillAfter(true);
                inner.outer.foundVideosWindow.setClickable(true);
                DownloadFragment.controlsLayout.setVisibility(View.VISIBLE);
                inner.outer.controlsLayout.setVisibility(View.VISIBLE);
                inner.outer.foundVideosWindow.startAnimation(animIn2);
                inner.outer.videosFoundFab.hide();
                return;
        }
    }
}
