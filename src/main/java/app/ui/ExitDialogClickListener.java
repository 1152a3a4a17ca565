/*
 * On click, calls clearAll on a newly built HistoryFragment, then sends a back press to
 * MainActivity and closes the dialog. That fragment is never attached or shown anywhere in this
 * code.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

import app.download.ui2.HistoryFragment;

public final class ExitDialogClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final Dialog dialog;

    public ExitDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HistoryFragment historyFragment = new HistoryFragment();
        historyFragment.clearAll();
        activity.onBackPressed();
        dialog.dismiss();
    }
}
