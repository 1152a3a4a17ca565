package app.ui;

import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

/**
 * Both modes hide MainActivity.loadingLayout; the two shared instances only differ by mode value.
 */
public final class HideViewRunnable implements Runnable {
  public static final HideViewRunnable hideFirst = new HideViewRunnable(0);
  public static final HideViewRunnable hideSecond = new HideViewRunnable(1);
  public final int mode;

  public HideViewRunnable(int mode) {
    this.mode = mode;
  }

  @Override
  public void run() {
    switch(this.mode) {
      case 0:
        // Throws if MainActivity.loadingLayout has not been assigned yet.
        MainActivity.loadingLayout.setVisibility(View.GONE);
        break;
      default:
        MainActivity.loadingLayout.setVisibility(View.GONE);
        break;
    }
  }
}
