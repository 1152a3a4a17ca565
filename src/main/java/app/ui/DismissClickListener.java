package app.ui;

import android.view.View;

// ClickListener to dismiss a dialog
public final class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.b_2 dialog;

    public DismissClickListener(androidx.appcompat.app.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the dialog passed in at construction.
        dialog.dismiss();
    }

}
