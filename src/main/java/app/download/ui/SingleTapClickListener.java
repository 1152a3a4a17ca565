package app.download.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a single tap into a click on the fragment's found-videos button.
 */
public final class SingleTapClickListener extends GestureDetector.SimpleOnGestureListener {
    public final DownloadFragment host;

    public SingleTapClickListener(DownloadFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        host.videosFoundFab.performClick();
        // Returning true marks the tap as consumed.
        return true;
    }
}
