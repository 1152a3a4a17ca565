/*
 * On click, switches MainActivity to the downloads view with the toolbar hidden and shows the
 * shared static loading overlay. After 500 ms it posts HideViewRunnable.hideFirst on a Handler
 * tied to the calling thread's looper.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

public final class ScanClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ScanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideToolbar();
        activity.showDownloads();

        MainActivity.loadingLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(HideViewRunnable.hideFirst, 500);
    }
}
