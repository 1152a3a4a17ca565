package app.download.ui;

import android.app.AlertDialog;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * The progress button of the after-download dialog: as the home button, but DownloadsAdCallback
 * opens the Downloads screen when the interstitial closes (at once when there is none).
 */
public final class ProgressButtonClickListener extends HomeButtonClickListener {
    public ProgressButtonClickListener(DownloadFragment fragment, AlertDialog dialog, MainActivity activity) {
        // Argument order differs from HomeButtonClickListener: here the dialog comes before the
        // activity.
        super(new DownloadsAdCallback(fragment, dialog, activity), activity);
    }
}
