package app.download.ui;

import android.view.View;

/**
 * Runs on the UI thread when the window has found videos: the found-videos button replaces the
 * how-to hint, unless the list window is open.
 */
public final class FoundVideosTask implements Runnable {
    public final DownloadFragment host;

    public FoundVideosTask(DownloadFragment host, int kind) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.videosHintFab.hide();
        // While the list window is visible the button stays hidden; the hint is hidden either way.
        if (host.foundVideosWindow.getVisibility() != View.VISIBLE) {
            host.videosFoundFab.show();
        }
    }
}
