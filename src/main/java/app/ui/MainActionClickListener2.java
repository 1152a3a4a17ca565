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
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.AdCounter;
import app.download.ui2.DownloadFragment;
import app.download.ui2.DownloadsFragment;
import app.support.NetworkUtils;
import home.HomeFragment;

import java.io.File;

/**
 * Mode 0 expects MainActivity, mode 1 a HomeFragment, any other mode a DownloadFragment.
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
                // When isExp is set and a download is running, leaving requires confirmation
                // through the exit dialog; otherwise back is handled normally.
                if (activity.isExp) {
                    Log.d("refreshact", "onCreate: isexp");
                    boolean isRunning = NetworkUtils.isServiceRunning(DownloadManager.class, activity.getApplicationContext());
                    if (isRunning) {
                        Dialog dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.dialogexit);
                        dialog.setCancelable(false);
                        dialog.findViewById(R.id.btnexitoutside).setOnClickListener(new ExitDialogClickListener(activity, dialog));
                        dialog.findViewById(R.id.closedialog).setOnClickListener(new MultiActionClickListener(dialog, 1));
                        dialog.findViewById(R.id.btncontinueoutside).setOnClickListener(new OnboardingSkipClickListener(dialog, 0));
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } else {
                        activity.onBackPressed();
                    }
                } else {
                    activity.prepareRefresh();
                    Log.d("refreshact", "onCreate: refresh activity");
                    activity.refreshActivity();
                }
                break;
            }
            case 1: {
                HomeFragment download = (HomeFragment) target;
                FragmentActivity activity = (MainActivity) download.getActivity();
                if (activity != null) {
                    // Below API 29 (Android 10) legacy storage access is prepared and requested
                    // before the downloads screen opens.
                    if (Build.VERSION.SDK_INT < 29) {
                        download.mainActivity().controller.prepareLegacyStorage();
                        download.mainActivity().controller.requestLegacyStorage();
                    }
                    download.mainActivity().controller.onDownloadsOpened(download);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // replace() swaps out whatever is in main_content under the "Downloads" tag.
                    transaction.replace(R.id.main_content, new DownloadsFragment(), "Downloads");
                    transaction.commit();
                }
                break;
            }
            default: {
                DownloadFragment fragment = (DownloadFragment) target;
                // An ad is due every third press: count 3, 6, and so on. Showing one resets the
                // count to 1, so the next is due after two more presses.
                if (AdCounter.count % 3 == 0) {
                    InterstitialAd interstitialAd = AdManager.mainInterstitialAd;
                    if (interstitialAd != null) {
                        AdCounter.adShowing = true;
                        AdCounter.count = 1;
                        interstitialAd.show(fragment.getActivity());
                        // The callback is attached after show(). The list refresh in this path is
                        // left to DownloadAdCallback.
                        AdManager.mainInterstitialAd.setFullScreenContentCallback(new DownloadFragment.DownloadAdCallback(fragment));
                    } else {
                        // With no ad loaded, the list is rescanned right away, the same as the
                        // non-ad path, but the counter is not incremented.
                        int size = fragment.videoList.size();
                        fragment.videoList.clear();
                        // Scans Downloads/<app name> in public storage; if it is not a directory
                        // the list stays empty.
                        File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + fragment.getString(R.string.app_name))));
                        if (file.isDirectory()) {
                            fragment.scanDirectory(file);
                        }
                        // The previous size is kept before clearing so the adapter can be told how
                        // many rows went away.
                        fragment.recyclerView.getAdapter().e(size);
                        ((DownloadsFragment) fragment.downloadsFragment).refreshList();
                        fragment.emptyView.setVisibility(0);
                        DownloadsFragment.toolbarAction.setVisibility(8);
                        DownloadsFragment.toolbarAction.setEnabled(false);
                        fragment.actionLayout.setVisibility(8);
                        fragment.actionDialog.dismiss();
                    }
                } else {
                    int size = fragment.videoList.size();
                    fragment.videoList.clear();
                    File file = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + fragment.getString(R.string.app_name))));
                    if (file.isDirectory()) {
                        fragment.scanDirectory(file);
                    }
                    fragment.recyclerView.getAdapter().e(size);
                    ((DownloadsFragment) fragment.downloadsFragment).refreshList();
                    fragment.emptyView.setVisibility(0);
                    DownloadsFragment.toolbarAction.setVisibility(8);
                    DownloadsFragment.toolbarAction.setEnabled(false);
                    fragment.actionLayout.setVisibility(8);
                    fragment.actionDialog.dismiss();
                    // At count 2 the next press is due an ad, so one is preloaded if none is
                    // ready.
                    if (AdCounter.count == 2 && AdManager.mainInterstitialAd == null) {
                        fragment.adLoader.load();
                    }
                    // Also increment AdCounter (the mainInterstitialAd branch above doesn't).
                    AdCounter.count++;
                }
                break;
            }
        }
    }
}
