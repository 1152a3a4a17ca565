/*
 * Handles one click by picking an action from actionId and casting the untyped target to the type
 * that action needs. 0 opens Onboarding from a MainActivity, 1 dismisses an AlertDialog, 2 builds
 * a delete-all confirm dialog in a DownloadFragment, and any other value starts or pauses
 * downloads in a HistoryFragment. Callers must pair each actionId with a target of the matching
 * type, or the cast throws ClassCastException. Whether the DownloadManager service is running
 * decides the outcome of both the delete and the start/pause branches.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.Onboarding;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;

import app.download.ui2.DownloadCancelClickListener;
import app.download.ui2.DownloadFragment;
import app.download.ui2.HistoryFragment;
import app.support.NetworkUtils;
import app.support.PermissionHelper;

import java.util.Objects;

public final class DownloadControlClickListener implements View.OnClickListener {
  public final Object target;
  public final int actionId;

  public DownloadControlClickListener(Object target, int actionId) {
    this.actionId = actionId;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    switch(this.actionId) {
      case 0:
      {
        MainActivity activity = (MainActivity) this.target;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, Onboarding.class);
        intent.putExtra("key", "main");
        activity.startActivity(intent);
        break;
      }
      case 1:
        ((AlertDialog)this.target).dismiss();
        break;
      case 2:{
        DownloadFragment fragment = (DownloadFragment) this.target;

        Objects.requireNonNull(fragment);
        Context context = fragment.requireActivity();
        // Delete-all is only offered while the DownloadManager service is not running. Otherwise
        // the user only gets a toast and no dialog is built.
        if (NetworkUtils.isServiceRunning(DownloadManager.class, context.getApplicationContext())) {
          Toast.makeText(fragment.context, "Can't Delete the directory, some downloading is in progress!", Toast.LENGTH_SHORT).show();
        } else {
          // The dialog is kept on the fragment, so the cancel and confirm listeners, which are
          // handed the fragment, can reach it later.
          fragment.deleteDialog = new Dialog(fragment.context);
          fragment.deleteDialog.setContentView(R.layout.deletedilouge);
          TextView deleteText = fragment.deleteDialog.findViewById(R.id.deletetext);
          LinearLayout deleteSubLayout = fragment.deleteDialog.findViewById(R.id.deletetextsub);
          // The same layout is adapted for delete-all: the sub-layout is made visible and the
          // button and message text are replaced.
          deleteSubLayout.setVisibility(View.VISIBLE);
          Button deleteButton = fragment.deleteDialog.findViewById(R.id.btndelete);
          Window window = fragment.deleteDialog.getWindow();
          window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          deleteButton.setText("Delete All");
          deleteText.setText("Are you sure you want to delete all Videos?");
          fragment.deleteDialog.setCancelable(false);
          fragment.deleteDialog.findViewById(R.id.btnno).setOnClickListener(new DownloadCancelClickListener(fragment));
          fragment.deleteDialog.findViewById(R.id.btndelete).setOnClickListener(new MainActionClickListener2(fragment, 2));
          fragment.deleteDialog.show();     
          fragment.deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        break;
      }
      default:{
        HistoryFragment fragment = (HistoryFragment) this.target;
        // With an empty downloads list only a toast is shown. With entries, a running service
        // makes this click pause and a stopped one makes it start, so the same button toggles.
        if (fragment.downloads.size() > 0) {
          Context context = fragment.requireActivity();
          if (!NetworkUtils.isServiceRunning(DownloadManager.class, context.getApplicationContext())) {
            // From Android M (API 23) on, startFirstDownload runs only from PermissionHelper's
            // onPermissionGranted callback after checkPermissions. On older versions it runs at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              new PermissionHelper(fragment.requireActivity()) { @Override public void onPermissionGranted() { fragment.startFirstDownload(); } }.checkPermissions();
            } else {
              fragment.startFirstDownload();
            }
          } else {
            fragment.pauseDownloads();
            Toast.makeText(fragment.context, "Downloading paused!", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(fragment.context, "No Download in progress!", Toast.LENGTH_SHORT).show();
        }
        break;
      }
    }
  }
}
