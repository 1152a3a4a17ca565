/*
 * Hides MainActivity's static loadingLayout by setting it GONE, so it also stops taking layout
 * space; that static field must be assigned before this runs.
 */
package app.ui;

import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Shared runnable that hides the loading overlay.
 */
public final class HideBannerRunnable implements Runnable {

    public static final HideBannerRunnable instance = new HideBannerRunnable();

    @Override
    public final void run() {
        MainActivity.loadingLayout.setVisibility(View.GONE);
    }
}
