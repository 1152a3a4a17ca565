/*
 * Shared stateless dialog button listener: its onClick ignores both the dialog and the button
 * index, so it takes no action.
 */
package app.download.ui;

import android.content.DialogInterface;

/**
 * Shared dialog button listener that does nothing.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
