/*
 * Holds the fragment, activity and dialog for the m override, which always clears the ad flag and
 * dismisses the dialog. An action-launched activity keeps the browser and shows its
 * go-to-downloads button; otherwise the button is hidden and the app returns home. o logs and runs
 * the same m path.
 */
package app.download.ui;

import android.app.AlertDialog;
import android.os.Build;
import android.util.Log;
import android.view.View;

import app.ads.AdCounter;
import app.ui.AdManager;

import com.daldelin.videodownloadmanager.MainActivity;

public final class HomeAdCallback extends android.support.v4.media.a_2
{
    public final DownloadFragment downloadFragment;
    public final MainActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void m()
    {
        AdCounter.isAdShowing = false;
        if (activity != null && activity.launchedWithAction)
        {
            dialog.dismiss();
            downloadFragment.gotoDownloadsButton.setVisibility(View.VISIBLE);
        }
        else
        {
            dialog.dismiss();
            downloadFragment.gotoDownloadsButton.setVisibility(View.GONE);
            if (activity != null)
            {
                // On Android 10 and up the activity restarts with its own intent and no transition
                // animations, then pops the platform fragment back stack; older versions reset
                // home and close this window.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    activity.overridePendingTransition(0, 0);
                    activity.startActivity(activity.getIntent());
                    activity.overridePendingTransition(0, 0);
                    downloadFragment.requireActivity().getFragmentManager().popBackStack();
                } else {
                    activity.resetHome();
                    downloadFragment.activity().browserFragment.closeWindow(downloadFragment);
                }
            }
        }
        // Cleared on every path, so the next cycle needs a fresh load.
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

    public HomeAdCallback(DownloadFragment fragment, MainActivity activity, AlertDialog dialog) {
        super();
        this.downloadFragment = fragment;
        this.activity = activity;
        this.dialog = dialog;
    }
}
