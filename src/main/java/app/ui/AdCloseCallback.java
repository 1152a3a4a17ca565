package app.ui;

import android.support.v4.media.a_2;

import com.daldelin.videodownloadmanager.AppOpenManager;

import app.ads.AdCounter;

/**
 * Full-screen callback that keeps the app-open ad flags in step with the ad lifecycle.
 */
public final class AdCloseCallback extends a_2 {

    public final AppOpenManager manager;

    public AdCloseCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    // Called when the ad is dismissed.
    @Override
    public final void m() {
        // The used ad is dropped before the refetch, since an app-open ad cannot be shown twice.
        this.manager.appOpenAd = null;
        AdCounter.isAdShowing = false;
        this.manager.isShowingAd = false;
        this.manager.fetchAd();
        this.manager.logAdEvent(1);
        // The white loading dialog shown before the ad closes with it.
        if (this.manager.loadingDialog != null) {
            this.manager.loadingDialog.dismiss();
        }
    }

    // Called when the ad fails to show.
    @Override
    public final void o() {
        this.manager.logAdEvent(3);
        m();
    }

    // Called when the ad is shown.
    @Override
    public final void q() {
        AdCounter.isAdShowing = true;
    }
}
