/*
 * Runs one of two actions chosen by kind: kind 0 resets the downloads screen's speed and
 * remaining-time text and refreshes the first in-progress row, while any other kind starts a
 * MediaCodec.
 */
package app.download.ui2;

import android.media.MediaCodec;

import com.daldelin.videodownloadmanager.R;

public final class DownloadStatusRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override  // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            case 0:
                DownloadsFragment downloadsFragment = (DownloadsFragment) this.target;
                downloadsFragment.speedText.setText(R.string.speed_0);
                downloadsFragment.remainingText.setText(R.string.remaining_undefine);
                // The in-progress adapter is touched only when a child fragment tagged
                // "downloadsInProgress" is found.
                if (downloadsFragment.getChildFragmentManager().findFragmentByTag("downloadsInProgress") != null) {
                    downloadsFragment.inProgressFragment.getDownloadsAdapter().notifyItemChanged(0);
                    return;
                }
                return;
            default:
                ((MediaCodec) this.target).start();
                return;
        }
    }

    /**
     * target must match kind, a DownloadsFragment for 0 and a MediaCodec otherwise, or the cast in
     * run fails.
     */
    public DownloadStatusRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
