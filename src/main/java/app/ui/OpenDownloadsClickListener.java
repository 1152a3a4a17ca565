/*
 * Handles a click by actionId. 0 opens settings on a MainActivity, and 1 dismisses the video sheet
 * and shows the videos-found button on an AltVideoInfoCallback's host. Any other id sends a
 * content-picking intent for video, pointed at the app's download folder.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;

import app.download.ui.AltVideoInfoCallback;
import app.download.ui2.DownloadFragment;

import java.io.File;
import java.util.Objects;

public final class OpenDownloadsClickListener implements View.OnClickListener {
  public final Object target;
  public final int actionId;

  public OpenDownloadsClickListener(Object target, int actionId) {
    this.actionId = actionId;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    switch(this.actionId) {
      case 0:
        ((MainActivity)this.target).openSettings();
        break;
      case 1:
        AltVideoInfoCallback callback = (AltVideoInfoCallback)this.target;
        callback.host.videoSheet.dismiss();
        callback.host.videosFoundFab.show();
        break;
      default:
        DownloadFragment fragment = (DownloadFragment) this.target;
        Objects.requireNonNull(fragment);
        // The path joins DIRECTORY_DOWNLOADS, a slash and the app_name string into one folder
        // under public external storage.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + fragment.getString(R.string.app_name));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        String mimeType = "video/*";
        Uri folderUri = Uri.fromFile(file);
        intent.setDataAndType(folderUri, mimeType);
        // The intent is started from the fragment with FLAG_ACTIVITY_NEW_TASK set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
        break;
    }
  }
}
