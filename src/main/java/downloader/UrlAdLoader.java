package downloader;

import android.app.Dialog;
import android.widget.EditText;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Twitter link loader of the site dialog. The link is already in the search field, so it goes
 * through the same search as the home bar.
 */
public final class UrlAdLoader {
    public final Dialog progressDialog;
    public final MainActivity activity;

    /**
     * Only the dialog and the last activity argument are kept.
     */
    public UrlAdLoader(MainActivity context, String url, Dialog progressDialog, EditText urlField, MainActivity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    public final void load() {
        // The progress dialog closes before the search opens the browser window.
        progressDialog.dismiss();
        activity.performSearch();
    }
}
