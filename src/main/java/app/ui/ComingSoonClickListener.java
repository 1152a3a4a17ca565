/*
 * Shows a short "Coming soon..." toast on the held MainActivity when clicked. Both branches of the
 * switch do the same thing, so actionId does not change the result.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;

import java.util.Objects;

public final class ComingSoonClickListener implements View.OnClickListener {
  public final int actionId;
  public final MainActivity activity;

  public ComingSoonClickListener(MainActivity activity, int actionId) {
    this.actionId = actionId;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch(this.actionId) {
      case 0:
            {
        MainActivity activity = this.activity;
        // requireNonNull makes a null activity fail at this point with a NullPointerException.
        Objects.requireNonNull(activity);
        Toast.makeText(activity, "Coming soon...", Toast.LENGTH_SHORT).show();
        break;
            }
      default:
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Toast.makeText(activity, "Coming soon...", Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
