/*
 * On click, opens a confirm dialog for sourceName that the user can't cancel. "No" dismisses it
 * through DismissDialogClickListener. "Yes" passes the activity, the source and the dialog to
 * SocialLinkClickListener, so that listener can close the dialog itself.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;

public final class ConfirmDialogClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final String sourceName;

    public ConfirmDialogClickListener(MainActivity activity, String sourceName) {
        this.activity = activity;
        this.sourceName = sourceName;
    }

    @Override
    public void onClick(View view) {
        // Create the dialog
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_confirm);

        // Initialize the dialog views
        TextView btnNo = dialog.findViewById(R.id.btnno);
        TextView btnYes = dialog.findViewById(R.id.btnYes);

        // Set the dialog cancelability
        dialog.setCancelable(false);

        // Set click listeners for the dialog buttons
        btnNo.setOnClickListener(new DismissDialogClickListener(dialog, 1));
        btnYes.setOnClickListener(new SocialLinkClickListener(activity, sourceName, dialog , 1));

        // Show the dialog
        dialog.show();
        // Sets the shown dialog's window to full width, with height wrapping its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
