/*
 * A Runnable whose kind picks the action on an untyped target. Kind 0 writes AdCounter's ad app id
 * into MainActivity's manifest metadata bundle, loads the main native ad, loads the main
 * interstitial if none is held, and clears the ad-showing flag. Kind 1 slides the found-videos
 * window of a DownloadFragment into view. Any other kind finishes preparing a MediaLoader.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;

import app.ads.AdCounter;
import app.download.ui.DownloadFragment;
import source.MediaLoader;

import java.util.Objects;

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
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                Objects.requireNonNull(mainActivity);
                try {
                    // Both log lines read the same bundle object, so the second one shows the
                    // value just written. When the app declares no meta-data, metaData is null,
                    // and the NullPointerException is caught and logged so the ad loading below
                    // still runs.
                    ApplicationInfo applicationInfo = mainActivity.getPackageManager().getApplicationInfo(mainActivity.getPackageName(), PackageManager.GET_META_DATA);
                    BaseBundle bundle = applicationInfo.metaData;
                    Log.d("TAG", "Name Found: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
                    applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", AdCounter.admobAppId);
                    Log.d("chk_app_id", "onCreate: " + AdCounter.admobAppId);
                    Log.d("TAG", "ReNamed Found: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("TAG", "Failed to load meta-data, NameNotFound: " + e.getMessage());
                } catch (NullPointerException e) {
                    Log.e("TAG", "Failed to load meta-data, NullPointer: " + e.getMessage());
                }
                // Runs whether or not the metadata step succeeded, placing the native ad into the
                // nativeadvance_main view.
                mainActivity.adManager.loadNativeAd(AdCounter.mainNativeId, mainActivity.findViewById(R.id.nativeadvance_main));
                // A new interstitial request is made only when none is held, so a loaded ad is not
                // replaced.
                if (AdManager.mainInterstitialAd == null) {
                    mainActivity.adManager.loadMainInterstitial();
                }
                AdCounter.isAdShowing = false;
                return;
            case 1:
                DownloadFragment downloadFragment = (DownloadFragment) this.target;
                downloadFragment.foundVideosWindow.setVisibility(View.VISIBLE);
                // Starts one window height below its place and slides up to 0 over 750 ms; for
                // example, a 400 px window moves from +400 to 0 and fillAfter keeps it there.
                TranslateAnimation animIn = new TranslateAnimation(
                        0.0f, 0.0f,
                        downloadFragment.foundVideosWindow.getHeight(), 0.0f
                );
                animIn.setDuration(750);
                animIn.setFillAfter(true);
                DownloadFragment.controlsLayout.setVisibility(View.VISIBLE);
                downloadFragment.foundVideosWindow.setClickable(true);
                downloadFragment.controlsLayout.setVisibility(View.VISIBLE);
                downloadFragment.foundVideosWindow.startAnimation(animIn);
                downloadFragment.videosFoundFab.hide();
                return;
            default:
                MediaLoader loader = (MediaLoader) this.target;
                // Any kind other than 0 or 1 treats the target as a MediaLoader.
                loader.finishPrepare();
                return;
        }
    }
}
