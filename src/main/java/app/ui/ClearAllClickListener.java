/*
 * On click, shows the shared static loading overlay, closes the dialog, and switches MainActivity
 * to its downloads view with the toolbar hidden. After 500 ms it posts HideBannerRunnable.instance
 * on a Handler tied to the calling thread's looper.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

public final class ClearAllClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final Dialog dialog;

    public ClearAllClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.loadingLayout.setVisibility(View.VISIBLE);
        dialog.dismiss();
        activity.hideToolbar();
        activity.showDownloads();
        new Handler().postDelayed(HideBannerRunnable.instance, 500);
    }
}
