/*
 * Handles a click by actionId. 0 shows a toast on MainActivity, 1 dismisses a Dialog, 2 makes a
 * consent call for the SettingsFragment's activity with a ToastErrorCallback, and 3 goes back from
 * a DownloadsFragment. Any other id applies the name typed into a RenameDialog, with a timestamp
 * suffix.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.SettingsFragment;
import com.google.android.gms.internal.consent_sdk.ConsentComponents;

import app.download.ui2.DownloadsFragment;
import app.support.ConsentHelper;
import app.support.RenameDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class RenameDownloadClickListener implements View.OnClickListener {
  public final int actionId;
  public final Object target;

  public RenameDownloadClickListener(Object target, int actionId) {
    this.actionId = actionId;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    switch(this.actionId) {
      case 0:{
        MainActivity activity = (MainActivity) this.target;
        Objects.requireNonNull(activity);
        Toast.makeText(activity, "Coming soon...", Toast.LENGTH_SHORT).show();
        break;
      }
      case 1:
        ((Dialog)this.target).dismiss();
        break;
      case 2:
        SettingsFragment fragment = (SettingsFragment) this.target;
        ConsentHelper consentHelper = fragment.consentManager;
        FragmentActivity activity = fragment.requireActivity();
        ToastErrorCallback callback = new ToastErrorCallback(fragment);
        // consentHelper is only null-checked here; the call below goes through ConsentComponents
        // for the activity, not through consentHelper.
        Objects.requireNonNull(consentHelper);
        ConsentComponents.get(activity).c().e(activity, callback);
        break;
      case 3:
        ((DownloadsFragment)this.target).requireActivity().onBackPressed();
        break;
      default:
        RenameDialog dialog = (RenameDialog) this.target;
        String renamedName = dialog.input.getText().toString();
        // The pattern gives a 15-character timestamp, so with the "_" separator the name grows by
        // 16 characters.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Long names are trimmed before the timestamp is appended.
        if (renamedName.length() > 127)
          renamedName = renamedName.substring(0, Math.min(renamedName.length(), 115));
        // A 200-character name is cut to 115 and becomes 131 characters long. A 127-character name
        // is not cut and becomes 143.
        dialog.onRename(renamedName + "_" + timestamp);
        dialog.dialog.dismiss();
        dialog.dialog.dismiss();
        break;
    }
  }
}
