/*
 * Both kinds run the same code and set MainActivity's static loadingLayout to GONE, so the two
 * shared instances are interchangeable when posted.
 */
package app.ui;

import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Two shared instances; both kinds hide the loading overlay.
 */
public final class HideBannerRunnable3 implements Runnable {
    public static final HideBannerRunnable3 instance = new HideBannerRunnable3(0);
    public static final HideBannerRunnable3 altInstance = new HideBannerRunnable3(1);

    public final int kind;

    public HideBannerRunnable3(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 and every other kind take the same action.
        switch (this.kind) {
            case 0:
                MainActivity.loadingLayout.setVisibility(View.GONE);
                return;
            default:
                MainActivity.loadingLayout.setVisibility(View.GONE);
                return;
        }
    }
}
