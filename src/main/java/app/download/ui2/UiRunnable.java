package app.download.ui2;

import com.daldelin.videodownloadmanager.R;

/**
 * Kind 1: a transfer began, so the in-progress rows are bound again and the button reads "Pause All".
 */
public final class UiRunnable implements Runnable {
    public final HistoryFragment fragment;
    public final int kind;

    public UiRunnable(HistoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.recyclerView == null)
            return;
        fragment.getDownloadsAdapter().paused = false;
        fragment.getDownloadsAdapter().notifyDataSetChanged();
        fragment.startPauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pause, 0, 0, 0);
        fragment.startPauseButton.setText("Pause All");
    }
}
