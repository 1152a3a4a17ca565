/*
 * Sets up process-wide state when the application starts: a static handle to itself, an Intent
 * aimed at DownloadManager, an AppOpenManager given this application, and the Mobile Ads and
 * Firebase Analytics SDKs.
 */
package com.daldelin.videodownloadmanager;

import android.app.Application;
import android.content.Intent;

import app.ui.AppStartupCallback;

import com.daldelin.videodownloadmanager.download_feature.DownloadManager;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class VideoDownloaderApp extends Application {
    
    public static VideoDownloaderApp instance;

    
    public Intent downloadIntent;

    
    public MainActivity.BackNavigable listener;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned first, so VideoDownloaderApp.instance is already set when AppOpenManager is
        // constructed.
        instance = this;
        downloadIntent =
                new Intent(getApplicationContext(), DownloadManager.class);
        new AppOpenManager(instance);
        MobileAds.initialize(this, AppStartupCallback.INSTANCE);

        FirebaseAnalytics.getInstance(this);
        
     
    }

}
