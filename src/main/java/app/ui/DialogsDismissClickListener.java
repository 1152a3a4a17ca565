package app.ui;

import android.app.Dialog;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Searches the entered URL anyway, then closes both the alert dialog and the search dialog.
 */
public final class DialogsDismissClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final Dialog alertDialog;
    public final Dialog searchDialog;

    public DialogsDismissClickListener(MainActivity activity, Dialog alertDialog, Dialog searchDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
        this.searchDialog = searchDialog;
    }

    @Override
    public final void onClick(View view) {
        activity.performSearch();
        alertDialog.dismiss();
        searchDialog.dismiss();
    }
}
