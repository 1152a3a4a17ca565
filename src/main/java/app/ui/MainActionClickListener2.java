/*
 * Routes three kinds of click by mode. Mode 0 is MainActivity's home action: with
 * launchedWithAction set, it asks for confirmation while DownloadManager runs and otherwise goes
 * back; without it, it resets home and restarts the activity. Mode 1 closes the browser window
 * that owns a DownloadFragment and replaces main_content with a new DownloadsFragment. Other modes
 * delete every file in the app's public Downloads folder and empty the list. When
 * AdCounter.clickCount is a multiple of 3 and the shared interstitial exists, the ad path runs
 * instead.
 */
package app.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;

import app.ads.AdCounter;
import app.download.ui2.DownloadFragment;
import app.download.ui2.DownloadsFragment;
import app.support.NetworkUtils;
import interstitial.InterstitialAd;

import java.io.File;

/**
 * Mode 0 expects MainActivity, mode 1 the browser window, any other mode a DownloadFragment.
 */
public final class MainActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MainActionClickListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Log.d("refreshact", "btn click");
                // When launchedWithAction is set and a download is running, leaving requires confirmation
                // through the exit dialog; otherwise back is handled normally.
                if (activity.launchedWithAction) {
                    Log.d("refreshact", "onCreate: isexp");
                    boolean isRunning = NetworkUtils.isServiceRunning(DownloadManager.class, activity.getApplicationContext());
                    if (isRunning) {
                        Dialog dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.dialogexit);
                        dialog.setCancelable(false);
                        // btnexitoutside goes to ExitDialogClickListener, while closedialog and
                        // btncontinueoutside only dismiss the dialog (MultiActionClickListener
                        // mode 1 and OnboardingSkipClickListener mode 0 both call dismiss on their
                        // Dialog target); setCancelable(false) makes these buttons the only way
                        // out.
                        dialog.findViewById(R.id.btnexitoutside).setOnClickListener(new ExitDialogClickListener(activity, dialog));
                        dialog.findViewById(R.id.closedialog).setOnClickListener(new MultiActionClickListener(dialog, 1));
                        dialog.findViewById(R.id.btncontinueoutside).setOnClickListener(new OnboardingSkipClickListener(dialog, 0));
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } else {
                        activity.onBackPressed();
                    }
                } else {
                    // Without a launch action, the home button never leaves MainActivity; it
                    // resets and restarts it instead.
                    activity.resetHome();
                    Log.d("refreshact", "onCreate: refresh activity");
                    activity.restartActivity();
                }
                break;
            }
            case 1: {
                app.download.ui.DownloadFragment downloadFragment = (app.download.ui.DownloadFragment) target;
                // getActivity() returns null once the fragment is detached, and the check below
                // then turns the click into a no-op.
                FragmentActivity activity = (MainActivity) downloadFragment.getActivity();
                if (activity != null) {
                    // Below API 29 (Android 10) the browser windows are pruned and refreshed
                    // first.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        downloadFragment.activity().browserFragment.resetWindows();
                        downloadFragment.activity().browserFragment.updateWindows();
                    }
                    // closeWindow receives this fragment so the browser host can drop the matching
                    // window before the Downloads screen takes main_content under the tag
                    // "Downloads".
                    downloadFragment.activity().browserFragment.closeWindow(downloadFragment);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.main_content, new DownloadsFragment(), "Downloads");
                    // commit() is asynchronous, so the fragment swap happens on a later
                    // main-thread pass, not before onClick returns.
                    transaction.commit();
                }
                break;
            }
            default: {
                DownloadFragment fragment = (DownloadFragment) target;
                // Example: clickCount 3 gives 3 % 3 == 0 and tries the ad; with an ad present the
                // counter becomes 1. The next two deletions run at 1 and 2, each adding one, so
                // the ad is tried again when the counter reaches 3. At 4, 4 % 3 == 1, so the files
                // are deleted directly.
                if (AdCounter.clickCount % 3 == 0) {
                    InterstitialAd interstitialAd = AdManager.mainInterstitialAd;
                    if (interstitialAd != null) {
                        // The shared flag and the counter reset are set before the ad object is
                        // used, so other code reading AdCounter already sees the new state.
                        AdCounter.isAdShowing = true;
                        AdCounter.clickCount = 1;
                        interstitialAd.e(fragment.getActivity());
                        // The callback is attached after show(). Deleting the files and the list
                        // refresh in this path are left to DownloadAdCallback.
                        AdManager.mainInterstitialAd.c(new DownloadFragment.DownloadAdCallback(fragment));
                    } else {
                        // With no ad loaded, the files are deleted right away, the same as the
                        // non-ad path, but the counter is not incremented.
                        int size = fragment.items.size();
                        // size is read before clear() because notifyItemRangeRemoved below needs
                        // the old count; reading it after would report 0 removed rows.
                        fragment.items.clear();
                        // Deletes the files in Downloads/<app name> in public storage, then rescans it
                        // so the stored list is empty too.
                        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + fragment.getString(R.string.app_name))));
                        // When the folder is missing, isDirectory() is false, so nothing is
                        // deleted or rescanned, yet the list and views below are still emptied.
                        if (file.isDirectory()) {
                            for (File video : file.listFiles()) {
                                // Only the folder's direct entries are removed; delete() returns
                                // false for a non-empty subfolder, and the loop carries on.
                                video.delete();
                            }
                            fragment.scanDirectory(file);
                        }
                        // Example: with 5 items, notifyItemRangeRemoved(0, 5) tells the adapter
                        // that rows 0 to 4 are gone, which matches the now-empty items list.
                        fragment.recyclerView.getAdapter().notifyItemRangeRemoved(0, size);
                        ((DownloadsFragment) fragment.hostFragment).refresh();
                        // The empty state shows emptyView, hides and disables the static toolbar
                        // action, hides contentView, and then closes the confirm dialog.
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        DownloadsFragment.toolbarAction.setVisibility(View.GONE);
                        DownloadsFragment.toolbarAction.setEnabled(false);
                        fragment.contentView.setVisibility(View.GONE);
                        fragment.deleteDialog.dismiss();
                    }
                } else {
                    // This branch runs whenever clickCount % 3 != 0 and repeats the same cleanup
                    // as the no-ad branch above.
                    int size = fragment.items.size();
                    fragment.items.clear();
                    File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + fragment.getString(R.string.app_name))));
                    if (file.isDirectory()) {
                        for (File video : file.listFiles()) {
                            video.delete();
                        }
                        fragment.scanDirectory(file);
                    }
                    fragment.recyclerView.getAdapter().notifyItemRangeRemoved(0, size);
                    ((DownloadsFragment) fragment.hostFragment).refresh();
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    DownloadsFragment.toolbarAction.setVisibility(View.GONE);
                    DownloadsFragment.toolbarAction.setEnabled(false);
                    fragment.contentView.setVisibility(View.GONE);
                    fragment.deleteDialog.dismiss();
                    // A click seen at 2 leaves the counter at 3, so the next click takes the ad
                    // path; a missing ad is requested now so it can be ready by then.
                    if (AdCounter.clickCount == 2 && AdManager.mainInterstitialAd == null) {
                        fragment.adManager.loadMainInterstitial();
                    }
                    // Also increment AdCounter (the mainInterstitialAd branch above doesn't).
                    AdCounter.clickCount++;
                }
                break;
            }
        }
    }
}
