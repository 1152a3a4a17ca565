package app.download.ui;

/**
 * Runs on the UI thread when the window has no found videos: the how-to hint replaces the
 * found-videos button.
 */
public final class NoVideosTask implements Runnable {
    public final DownloadFragment host;

    public NoVideosTask(DownloadFragment host, int kind) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Hides before showing, so this task never leaves both buttons shown together.
        host.videosFoundFab.hide();
        host.videosHintFab.show();
    }
}
