package app.ui;

import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Stateless, so one shared instance can be posted to handlers repeatedly.
 */
public final class HideProgressRunnable implements Runnable {

    public static final HideProgressRunnable instance = new HideProgressRunnable();

    @Override
    public final void run() {
        // loadingLayout is static, so this hides whichever overlay MainActivity last assigned.
        MainActivity.loadingLayout.setVisibility(View.GONE);
    }
}
