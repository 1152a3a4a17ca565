package app.download.ui2;

/**
 * Kind 1: after a transfer began or the first row was deleted, the in-progress rows are bound again
 * and the start/pause button follows whether the download service runs.
 */
public final class UiRunnable implements Runnable {
    public final HistoryFragment fragment;

    public UiRunnable(HistoryFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The post can run after the fragment has been detached; the adapter and button are then
        // left alone.
        if (!fragment.isAdded())
            return;
        fragment.getDownloadsAdapter().notifyDataSetChanged();
        fragment.onStartPauseClick(fragment.startPauseButton);
    }
}
