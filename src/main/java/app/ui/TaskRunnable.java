/*
 * A Runnable whose kind picks the action on an untyped target. Kind 0 decides whether to show the
 * app-open ad; if it shows, it attaches AdCloseCallback, opens a loading dialog and posts
 * AnimTaskRunnable to show the ad 200 ms later. Kind 1 slides the found-videos window into view,
 * kind 2 pauses all downloads and drops the head of the queue, kind 3 runs the uploader's
 * scheduling under its guard, and any other kind calls g(false) on the target.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.daldelin.videodownloadmanager.AppOpenManager;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.SplashActivity;
import com.google.android.exoplayer2.ui.b_2;

import app.ads.AdCounter;
import app.download.ui.DownloadFragment;
import app.download.ui2.HistoryFragment;
import app.support.LoadingDialog;
import scheduling.EventUploader;

import java.util.Objects;

public final class TaskRunnable implements Runnable {
    // Selects which action run() performs on the target.
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppOpenManager appOpenManager = (AppOpenManager) this.target;
                Objects.requireNonNull(appOpenManager);
                // No ad is shown if any of these hold: an ad is already showing, none is
                // available, or the current screen is the splash. In that case event 4 is logged
                // and a fresh ad is fetched.
                if (AdCounter.isAdShowing || !appOpenManager.isAdAvailable() || (appOpenManager.currentActivity instanceof SplashActivity)) {
                    Log.d("AppOpenManager", "Can not show ad.");
                    appOpenManager.logAdEvent(4);
                    appOpenManager.fetchAd();
                } else {
                    Log.d("AppOpenManager", "Will show ad.");
                    // Attached before showing, so dismissal or failure to show goes through
                    // AdCloseCallback, which clears the ad and flags, fetches a replacement and
                    // dismisses the loading dialog.
                    appOpenManager.fullScreenCallback = new AdCloseCallback(appOpenManager);
                    Activity activity = appOpenManager.currentActivity;
                    // The dialog is created only for a live activity; AdCloseCallback dismisses it
                    // only when it is non-null.
                    if (!(activity == null || activity.isFinishing())) {
                        LoadingDialog loadingDialog = new LoadingDialog(appOpenManager.currentActivity);
                        appOpenManager.loadingDialog = loadingDialog;
                        loadingDialog.show();
                    }
                    appOpenManager.isShowingAd = true;
                    appOpenManager.appOpenAd.c(appOpenManager.fullScreenCallback);
                    // new Handler() binds to the calling thread's looper, so this must run on a
                    // looper thread; the ad appears 200 ms later, after the loading dialog has
                    // been shown.
                    new Handler().postDelayed(new AnimTaskRunnable(appOpenManager, 0), 200);
                    return;
                }
                return;
            case 1:
                DownloadFragment.DownloadFragmentInner downloadFragmentInner = (DownloadFragment.DownloadFragmentInner) this.target;
                downloadFragmentInner.outer.foundVideosWindow.setVisibility(View.VISIBLE);
                TranslateAnimation animIn = new TranslateAnimation(
                        0.0f, 0.0f,
                        downloadFragmentInner.outer.foundVideosWindow.getHeight(), 0.0f
                );
                animIn.setDuration(750);
                DownloadFragment.controlsLayout.setVisibility(View.VISIBLE);
                animIn.setFillAfter(true);
                downloadFragmentInner.outer.foundVideosWindow.setClickable(true);
                downloadFragmentInner.outer.controlsLayout.setVisibility(View.VISIBLE);
                downloadFragmentInner.outer.videosFoundFab.hide();
                downloadFragmentInner.outer.foundVideosWindow.startAnimation(animIn);
                return;
            case 2:
                HistoryFragment historyFragment = (HistoryFragment) this.target;
                // The button switches to the play icon and "Resume All" to reflect the paused
                // state.
                historyFragment.startPauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);
                historyFragment.startPauseButton.setText("Resume All");
                historyFragment.downloadsFragment.onAllPaused();
                // With an empty queue, only the button and views change. Otherwise the first
                // download is removed, the queue is saved, the adapter is told that position 0 was
                // removed, and the downloads fragment is notified, in that order.
                if (historyFragment.downloads.size() > 0) {
                    String removedName = historyFragment.downloads.get(0).name;
                    historyFragment.downloads.remove(0);
                    historyFragment.saveQueue();
                    historyFragment.getDownloadsAdapter().notifyItemRemoved(0);
                    historyFragment.downloadsFragment.onQueueChanged();
                }
                historyFragment.updateViews();
                return;
            case 3:
                EventUploader uploader = (EventUploader) this.target;
                // Runs AnalyticsRegistrar.execute under the uploader's guard, scheduling one
                // upload for each active context.
                uploader.guard.runCriticalSection(new AnalyticsRegistrar(uploader));
                return;
            default:
                b_2 controller = (b_2) this.target;
                int i = b_2.l0;
                controller.g(false);
                return;
        }
    }
}
