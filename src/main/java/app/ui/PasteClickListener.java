package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Paste button of the site dialog: puts the clipboard text into the dialog's field, like the home
 * paste button does for the search bar.
 */
public final class PasteClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText editText;

    public PasteClickListener(MainActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // The field is cleared first. When the clipboard holds no text, the field stays empty and
        // only the toast shows.
        editText.setText("");
        String textToPaste = activity.readClipboardText(activity);
        if (textToPaste != null) {
            editText.setText(textToPaste);
        } else {
            Toast.makeText(activity, "Text Not Copied..", Toast.LENGTH_SHORT).show();
        }
    }
}
