/*
 * Empties MainActivity's search field and closes the dialog on click; setting the text also
 * notifies any TextWatcher attached to that field.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

public final class ClearSearchClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public ClearSearchClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.searchInput.setText("");
        dialog.dismiss();
    }
}
