/*
 * Dismisses the given dialog on click; action 0 and every other action value run the same code, so
 * the action has no effect on the result.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final int action;
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                dialog.dismiss();
                break;
            }
            default:
            {
                dialog.dismiss();
                break;
            }
        }
    }
}
