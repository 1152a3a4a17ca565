/*
 * Handles a click on MainActivity by actionId: 0 shows a "Coming soon..." toast, and any other
 * value opens the activity's site dialog for one fixed site name.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;

import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {
  public final int actionId;
  public final MainActivity activity;

  public ShareClickListener(MainActivity activity, int actionId) {
    this.actionId = actionId;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch(this.actionId) {
      case 0:{
        Objects.requireNonNull(activity);
        Toast.makeText(activity, "Coming soon...", Toast.LENGTH_SHORT).show();
        break;
      }
      default:
        activity.showSiteDialog("Tumblr");
        break;
    }
  }
}
