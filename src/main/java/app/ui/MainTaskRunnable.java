package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ads.AdCounter;
import app.download.ui.DownloadFragment;
import source.MediaLoader;

import java.util.Map;
import java.util.Objects;

/**
 * Runnable for main-screen ad setup, panel slide-in and loader completion; target must match the
 * case's cast.
 */
public final class MainTaskRunnable implements Runnable
{
    // Selects which action run() performs on the target.
    public final int kind;
    public final Object target;

    public MainTaskRunnable(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (this.kind) {
            // Kind 0: writes the ad app id into the manifest metadata, then loads native and
            // interstitial ads.
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                BottomNavigationView bottomNavigationView = MainActivity.bottomNavigationView;
                Objects.requireNonNull(mainActivity);
                try {
                    // Flag 128 is GET_META_DATA; without it, metaData is null.
                    ApplicationInfo applicationInfo = mainActivity.getPackageManager().getApplicationInfo(mainActivity.getPackageName(), 128);
                    BaseBundle bundle = applicationInfo.metaData;
                    Log.d("TAG", "Name Found: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
                    // This changes only the in-memory bundle of this ApplicationInfo instance.
                    applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", AdCounter.appId);
                    Log.d("chk_app_id", "onCreate: " + AdCounter.appId);
                    Log.d("TAG", "ReNamed Found: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("TAG", "Failed to load meta-data, NameNotFound: " + e.getMessage());
                } catch (NullPointerException e2) {
                    Log.e("TAG", "Failed to load meta-data, NullPointer: " + e2.getMessage());
                }
                mainActivity.adLoader.loadNativeAd(AdCounter.nativeAdUnitId, (FrameLayout) mainActivity.findViewById(R.id.nativeadvance_main));
                // The interstitial is loaded only when none is cached, to avoid a duplicate
                // request.
                if (AdManager.mainInterstitialAd == null) {
                    mainActivity.adLoader.loadInterstitialAd();
                }
                // Clears the flag so that later ad triggers are allowed again.
                AdCounter.isAdShowing = false;
                return;
            // Kind 1: same slide-in as the other panel runnables.
            case 1:
                DownloadFragment downloadFragment = (DownloadFragment) this.target;
                downloadFragment.slidingPanel.setVisibility(View.VISIBLE);
                TranslateAnimation animIn = new TranslateAnimation(
                        0.0f, 0.0f,
                        (float) downloadFragment.slidingPanel.getHeight(), 0.0f
                );
                animIn.setDuration(750);
                animIn.setFillAfter(true);
                DownloadFragment.bottomBar.setVisibility(View.VISIBLE);
                downloadFragment.panelToggle.setClickable(true);
                downloadFragment.overlayView.setVisibility(View.VISIBLE);
                downloadFragment.slidingPanel.startAnimation(animIn);
                downloadFragment.actionButton.i();
                return;
            // Any other kind: finishes the loader's preparation.
            default:
                MediaLoader htmlDownloadTask = (MediaLoader) this.target;
                Map<String, String> map = MediaLoader.defaultHeaders;
                htmlDownloadTask.finishPrepare();
                return;
        }
    }
}
