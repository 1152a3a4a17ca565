package app.ui;

import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Stateless, so one shared instance can be posted to handlers repeatedly.
 */
public final class HideProgressBarRunnable implements Runnable {

    public static final HideProgressBarRunnable instance = new HideProgressBarRunnable();

    @Override
    public final void run() {
        // loadingLayout is static, so this hides whichever overlay MainActivity last assigned.
        MainActivity.loadingLayout.setVisibility(View.GONE);
    }
}
