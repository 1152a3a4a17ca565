package app.ui;

import android.app.Dialog;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Clears every recent URL, then closes both the confirmation dialog and the list dialog.
 */
public final class DialogsDismissClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final Dialog firstDialog;
    public final Dialog secondDialog;

    public DialogsDismissClickListener(MainActivity activity, Dialog firstDialog, Dialog secondDialog) {
        this.activity = activity;
        this.firstDialog = firstDialog;
        this.secondDialog = secondDialog;
    }

    @Override
    public final void onClick(View view) {
        activity.performSearch();
        firstDialog.dismiss();
        secondDialog.dismiss();
    }
}
