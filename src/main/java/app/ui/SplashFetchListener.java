/*
 * Handles the end of the remote-config fetch on the splash screen. On success, it copies each ad
 * unit id from SplashActivity's remote config into AdCounter's static fields, which ad loaders
 * such as AdManager read later. It then schedules a ViewTaskRunnable 500 ms later and shows the
 * splash content. On failure, it fetches again once, tracked by configFetchRetried. A later
 * failure shows the splash content with whatever ids AdCounter already holds.
 */
package app.ui;

import android.util.Log;

import com.daldelin.videodownloadmanager.SplashActivity;

import app.ads.AdCounter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SplashFetchListener implements OnCompleteListener {

    public final SplashActivity splashActivity;
    public SplashFetchListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }


    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            Log.d("firebase_id_fetch", "onComplete: ");

            // Each id replaces the AdCounter value, so a success overwrites any earlier ids.
            AdCounter.admobAppId = splashActivity.mFirebaseRemoteConfig.getString("Admob_App_Id");
            AdCounter.splashNativeId = splashActivity.mFirebaseRemoteConfig.getString("Admob_Splash_Native_Advance");
            splashActivity.mFirebaseRemoteConfig.getString("Admob_Splash_Adaptive_Banner");
            AdCounter.splashInterstitialId = splashActivity.mFirebaseRemoteConfig.getString("Admob_Splash_Interstitial");
            AdCounter.mainBannerId = splashActivity.mFirebaseRemoteConfig.getString("Admob_Main_Adaptive_Banner");
            AdCounter.mainInterstitialId = splashActivity.mFirebaseRemoteConfig.getString("Admob_Main_Interstitial");

            AdCounter.mainNativeId = splashActivity.mFirebaseRemoteConfig.getString("Admob_Main_Native_Advance");
            AdCounter.appOpenId = splashActivity.mFirebaseRemoteConfig.getString("Admob_App_Open_Id");

            // Posted before showSplashContent, so the runnable fires about 500 ms after the ids are
            // stored.
            splashActivity.handler.postDelayed(new ViewTaskRunnable(splashActivity, 1), 500); // delay in milliseconds


            splashActivity.showSplashContent();


        } else {
            Log.d("firebase_id_fetch", "Failed to load: ");

            // First failure: the flag is false, so the config is fetched again and the flag set. A
            // failure seen after that goes to the else branch, so this listener starts at most one
            // extra fetch.
            if (!splashActivity.configFetchRetried) {
                splashActivity.loadRemoteConfig();
                splashActivity.configFetchRetried = Boolean.TRUE;

                Log.d("chkfirebase", "getIdsFromFirebase: if chk firebase");

            } else {
                splashActivity.showSplashContent();
                Log.d("chkfirebase", "getIdsFromFirebase: else chk firebase");
            }
        }
    }
}
