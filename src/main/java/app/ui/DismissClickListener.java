/*
 * Holds one AppCompat AlertDialog and dismisses it on every click of the view it is attached to,
 * ignoring which view that is.
 */
package app.ui;

import android.view.View;

// ClickListener to dismiss a dialog
public final class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
