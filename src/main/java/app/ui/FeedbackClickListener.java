/*
 * Serves a dialog button whose label decides the action. The trimmed label "Rate Us" opens the
 * app's store page. Any other label opens an email chooser, prefilled with a subject, the support
 * address, and a message that includes the device's manufacturer and product name. The dialog is
 * dismissed in both cases.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.daldelin.videodownloadmanager.SettingsFragment;

public final class FeedbackClickListener implements View.OnClickListener {

    public final SettingsFragment owner;

    public final Button button;
    public final AlertDialog dialog;

    public FeedbackClickListener(SettingsFragment owner, Button button, AlertDialog dialog) {
        this.owner = owner;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment fragment = this.owner;
        // Trimming removes surrounding spaces, but the match stays case-sensitive; e.g. "rate us"
        // goes to the email branch.
        String label = button.getText().toString().trim();
        if (label.equals("Rate Us")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.daldelin.videodownloadmanager"));
            fragment.startActivity(browserIntent);
        } else {
            String emailSubject = "Video Downloader App";
            String emailReceiver = "support@appmaker.example";
            String message = "We will resolve this issue ASAP\nManufacturer: " + Build.MANUFACTURER + ", Device: " + Build.PRODUCT + "\n\nTell us what issue you are facing?\n\n";
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // The bare mailto: data limits the chooser to mail apps; the recipient comes from
            // EXTRA_EMAIL, not from the URI.
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailReceiver});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            fragment.startActivity(Intent.createChooser(emailIntent, "Send Feedback."));
        }
        dialog.dismiss();
    }
}
