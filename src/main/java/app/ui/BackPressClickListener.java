/*
 * Handles one of four click actions chosen by the action code, casting target to the type that
 * action needs. Action 0 dismisses a dialog. Action 1 closes the video sheet and shows the
 * found-videos button again. Action 2 sends a back press through a DownloadFragment's activity,
 * and any other value does the same through a HistoryFragment's activity.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.download.ui.VideoInfoCallback;
import app.download.ui2.DownloadFragment;
import app.download.ui2.HistoryFragment;

public final class BackPressClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public BackPressClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                break;
            }
            case 1:
            {
                VideoInfoCallback videoInfoCallback = (VideoInfoCallback) target;
                videoInfoCallback.host.videoSheet.dismiss();
                videoInfoCallback.host.videosFoundFab.show();
                break;
            }
            case 2:
            {
                DownloadFragment downloadFragment = (DownloadFragment) target;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                downloadFragment.requireActivity().onBackPressed();
                break;
            }
            default:
            {
                HistoryFragment historyFragment = (HistoryFragment) target;
                historyFragment.requireActivity().onBackPressed();
                break;
            }
        }
    }
}
