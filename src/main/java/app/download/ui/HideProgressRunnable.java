/*
 * Shared Runnable that sets MainActivity's static loading layout to GONE; the single INSTANCE can
 * be posted each time.
 */
package app.download.ui;

import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

public final class HideProgressRunnable implements Runnable {
    public static final HideProgressRunnable INSTANCE = new HideProgressRunnable();

    @Override
    public final void run() {
        MainActivity.loadingLayout.setVisibility(View.GONE);
    }
}
