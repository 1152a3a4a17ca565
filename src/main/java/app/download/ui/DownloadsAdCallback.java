/*
 * Holds the fragment, dialog and activity needed by the m override, which clears the ad flag,
 * dismisses the dialog, closes this browser window and shows the downloads screen. o logs and then
 * runs m, so both paths end in the same cleanup.
 */
package app.download.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import app.ads.AdCounter;
import app.ui.AdManager;
import app.download.ui2.DownloadsFragment;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;

public final class DownloadsAdCallback extends android.support.v4.media.a_2 {
    public final DownloadFragment downloadFragment;
    public final AlertDialog dialog;
    public final MainActivity activity;

    @Override
    public final void m() {
        AdCounter.isAdShowing = false;
        this.dialog.dismiss();
        if (this.activity != null) {
            // Below Android 10 the browser window list is reset and updated before this fragment's
            // window is closed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                this.downloadFragment.activity().browserFragment.resetWindows();
                this.downloadFragment.activity().browserFragment.updateWindows();
            }
            this.downloadFragment.activity().browserFragment.closeWindow(this.downloadFragment);
            androidx.fragment.app.FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replaces the main content with a new downloads fragment tagged "Downloads".
            transaction.replace(R.id.main_content, new DownloadsFragment(), "Downloads");
            transaction.commit();
            this.activity.hideToolbar();

        }

        // Runs even with a null activity, so the next cycle needs a fresh load.
        AdManager.mainInterstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
    }


    @Override
    public final void q() {
        Log.d("TAG", "The ad was shown.");
    }


    @Override
    public final void o() {
        Log.d("TAG", "The ad failed to show.");
        m();
    }

    public DownloadsAdCallback(DownloadFragment fragment, AlertDialog dialog, MainActivity activity) {
        super();
        this.downloadFragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
    }
}
