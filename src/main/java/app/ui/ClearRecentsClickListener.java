/*
 * Turns the given dialog into a confirm prompt for clearing the recents list. The prompt is shown
 * only when the adapter has rows; with none, a short toast appears and the dialog stays hidden.
 * Its No button just dismisses, and its delete button is handed to SocialLinkClickListener with
 * action 0.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;

public final class ClearRecentsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final Dialog dialog;

    public final MainActivity.RecentsAdapter recents;

    public ClearRecentsClickListener(MainActivity activity, Dialog dialog, MainActivity.RecentsAdapter recents) {
        this.activity = activity;
        this.dialog = dialog;
        this.recents = recents;
    }

    @Override
    public final void onClick(android.view.View view) {
        MainActivity mainActivity = activity;
        Dialog recentsDialog = dialog;
        MainActivity.RecentsAdapter recentsAdapter = recents;
        // setContentView replaces the dialog's layout on every click, so the findViewById lookups
        // below must come after it.
        recentsDialog.setContentView(R.layout.deletedilouge);
        TextView deleteText = recentsDialog.findViewById(R.id.deletetext);
        Button deleteAll = recentsDialog.findViewById(R.id.btndelete);
        deleteAll.setText("Delete All");
        deleteText.setText("Are you sure you want to clear all the recents?");
        // Back presses and outside taps will not close the prompt.
        recentsDialog.setCancelable(false);
        recentsDialog.findViewById(R.id.btnno).setOnClickListener(new DismissDialogClickListener(recentsDialog, 0));
        recentsDialog.findViewById(R.id.btndelete).setOnClickListener(new SocialLinkClickListener(mainActivity, deleteText, recentsDialog, 0));
        if (recentsAdapter.getItemCount() > 0) {
            recentsDialog.show();
            // Replaces the window's default background with transparent, so only the layout's own
            // drawing is visible.
            recentsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            Toast.makeText(mainActivity, "There is no recent url!", Toast.LENGTH_SHORT).show();
        }
    }
}
