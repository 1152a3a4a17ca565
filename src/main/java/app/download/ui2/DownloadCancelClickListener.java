package app.download.ui2;

import android.view.View;

/**
 * The "No" button of the completed tab's "delete all" confirmation.
 */
public final class DownloadCancelClickListener implements View.OnClickListener {
    public final DownloadFragment fragment;

    public DownloadCancelClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; no file is touched and no ad is shown.
        fragment.deleteDialog.dismiss();
    }
}
