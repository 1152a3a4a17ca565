/*
 * Listens to the application's activity lifecycle to keep two things: the activity most recently
 * started or resumed, and a count of activities currently started. When that count rises from 0 to
 * 1 the app has come to the foreground, and TaskRunnable kind 0 runs at once on this manager. When
 * the count falls back to 0, onAppBackgrounded is called, which does nothing. fetchAd asks for an
 * app-open ad only while none is held, and keeps the loaded ad in appOpenAd.
 */
package com.daldelin.videodownloadmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.media.a_2;

import ads.AdRequest;

import app.ads.AdCounter;
import app.support.LoadingDialog;
import app.ui.TaskRunnable;

import appopen.AppOpenAd;
import appopen.AppOpenAdLoadCallback;

/**
 * App-open ad: tracks the activity in front, and when the app returns to the foreground (the count
 * of started activities goes from 0 to 1) shows the loaded ad through TaskRunnable kind 0.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public Activity currentActivity;
    public AppOpenAd appOpenAd;
    public boolean isShowingAd = false;
    public a_2 fullScreenCallback;
    public LoadingDialog loadingDialog;
    public int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        // Only lifecycle events that come after this registration are counted, so the manager
        // should be created before any activity starts.
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void fetchAd() {
        // An ad that is already held is kept; no new request goes out until appOpenAd is cleared.
        if (isAdAvailable()) {
            return;
        }
        AppOpenAd.load(application, AdCounter.appOpenId, new AdRequest(new AdRequest.AdRequestBuilder()),
                new AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(Object ad) {
                        appOpenAd = (AppOpenAd) ad;
                    }
                });
    }

    // Events: 1 dismissed, 3 failed to show, 4 not shown. Nothing records them.
    public void logAdEvent(int event) {
    }

    public void onAppForegrounded() {
        new TaskRunnable(this, 0).run();
    }

    public void onAppBackgrounded() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // Going from activity A to activity B, B starts (the count becomes 2) before A stops (it
        // drops back to 1). So moving between screens never reaches 0 or fires the foreground
        // event again.
        startedActivities++;
        if (startedActivities == 1) {
            onAppForegrounded();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This is set again on resume because coming back from a pause, such as a dialog closing,
        // does not call onActivityStarted.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0) {
            onAppBackgrounded();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the one held, so a newer
        // activity that started meanwhile stays current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
