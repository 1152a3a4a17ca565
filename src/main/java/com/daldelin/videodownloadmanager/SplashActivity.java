/*
 * Drives the launch screen. onCreate asks the consent SDK for an update, with callbacks built
 * around this activity. showSplashContent starts the review flow, a six-second progress animation
 * and a non-cancelable agreement dialog holding a native ad. It also starts a timer that waits up
 * to sixteen seconds for a splash interstitial. The dialog appears through the ad callbacks or
 * when the timer ends, and only while the activity is not finishing. initAds starts the ads SDK
 * and then loadRemoteConfig, which chains fetch, activation and SplashFetchListener. onDestroy
 * dismisses the dialog, cancels the timer and empties the handler.
 */
package com.daldelin.videodownloadmanager;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.a_2;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import activation.ConfigContinuation;

import interstitial.InterstitialAd;

import app.ui.AdManager;
import app.ui.AnalyticsRegistrar;
import app.ui.CallbackAdapter;
import app.ui.ComingSoonClickListener2;
import app.ui.OnboardingClickListener2;
import app.ui.ReviewCallback;
import app.ui.SplashConsentCallback;
import app.ui.SplashFetchListener;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.ConsentComponents;
import com.google.android.gms.internal.consent_sdk.ConsentInformationImpl;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import app.ads.AdCounter;

import consent.DebugSettings;
import consent.RequestParams;

import continuations.FetchContinuations;

import core.AppRegistry;

import fetching.FetchContinuation;

import helpers.SyncExecutor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import listeners.OnGlobalFocusChangeListener;

import mobileads.internal.CallLogger;

import remote.RemoteConfig;
import remote.RemoteConfigComponent;
import remote.RemoteConfigSettings;

import review.ReviewComponent;
import review.ReviewComponentHolder;
import review.ReviewManager;

import settings.SettingsTask;

import com.google.android.gms.tasks.Tasks;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_POSITION = 0;
    /**
     * onActivityResult compares against the literal 100, and its parameter of the same name hides
     * this field.
     */
    public static int requestCode = 100;
    public AlertDialog dialog;
    public ConsentInformationImpl consentInformation;
    public Handler handler;
    public ReviewManager consentForm;
    public RemoteConfig mFirebaseRemoteConfig;
    public Boolean configFetchRetried = false;
    public AdManager adManager;
    /**
     * Filled from the "onboarding" preferences in showSplashContent. It holds "No name defined"
     * when key "chk" was never stored.
     */
    public String savedChoice;
    public CountDownTimer countDownTimer;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // Must run before loadRemoteConfig, which looks up RemoteConfigComponent through
        // AppRegistry.getInstance().
        AppRegistry.initialize(this);
        handler = new Handler(Looper.getMainLooper());
        DebugSettings.Builder debugSettingsBuilder = new DebugSettings.Builder(this);
        debugSettingsBuilder.debugGeography = 1;
        debugSettingsBuilder.testDeviceIds.add("D78934E5C0DCB1BC61A054CB2B4B69CD");
        debugSettingsBuilder.build();

        RequestParams params = new RequestParams(new RequestParams.Builder());
        consentInformation = ConsentComponents.get(this).getConsentInformation();

        // The update is asynchronous: onCreate returns before either callback runs, and each
        // callback holds this activity.
        consentInformation.requestConsentInfoUpdate(this, params, new ReviewCallback(this), new AnalyticsRegistrar(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request code 100 is handled. Any result other than RESULT_OK shows a short
            // Cancel toast, and super runs for every code.
            if (requestCode == 100) {
                if (resultCode != RESULT_OK) {
                    Toast.makeText(
                            this,
                            "Cancel",
                            Toast.LENGTH_SHORT
                    )
                            .show();
                }
            }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void showSplashContent() {
        ReviewComponent reviewComponent;
        // The class-level lock makes the shared ReviewComponent get created once even if several
        // threads arrive together. Every later call reuses it.
        synchronized (ReviewComponentHolder.class) {
            if (ReviewComponentHolder.component == null) {
                Context applicationContext = getApplicationContext();
                // The application context is preferred so the shared component does not hold this
                // activity. The activity is used only if that context is null.
                CallLogger contextHolder = new CallLogger(applicationContext == null ? this : applicationContext, 16);
                ReviewComponentHolder.component = new ReviewComponent(contextHolder);
            }
            reviewComponent = ReviewComponentHolder.component;
        }


        consentForm = (ReviewManager) reviewComponent.managerProvider.get();



        // The review flow completes asynchronously, and its result goes to an
        // OnGlobalFocusChangeListener holding this activity.
        consentForm.requestReviewFlow().addOnCompleteListener(new OnGlobalFocusChangeListener(this));

        LottieAnimationView lottieAnimationView = findViewById(R.id.animation_view);

        lottieAnimationView.playAnimation();

        final ProgressBar progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.VISIBLE);

        TextView containsAdLabel = findViewById(R.id.contains_ad);
        containsAdLabel.setVisibility(View.VISIBLE);

        // Progress animates from 0 to 100 over 6000 ms, about one step per 60 ms, independently of
        // the 16-second ad timer.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        animation.setDuration(6000);
        animation.start();

        // The dialog is created here but not shown by this method. Only the ad dismissal body or
        // the timer's onFinish shows it.
        dialog = new AlertDialog.Builder(this).create();

        LayoutInflater inflater = getLayoutInflater();

        View dialogView =  inflater.inflate(R.layout.user_agreement, null, false);

        TextView privacyPolicyLink = dialogView.findViewById(R.id.privacy_policy);


        Button agreeButton = dialogView.findViewById(R.id.agree);


        dialog.setView(dialogView);

        // Not cancelable, so back presses and outside taps cannot close it.
        dialog.setCancelable(false);

        FrameLayout nativeAdContainer = dialogView.findViewById(R.id.nativeadvance_privacy);

        adManager = new AdManager(this);

        // The native ad is loaded into the dialog's container while the dialog is still hidden.
        adManager.loadNativeAd(AdCounter.splashNativeId, nativeAdContainer);

        privacyPolicyLink.setOnClickListener(new OnboardingClickListener2(this, 1));


        agreeButton.setOnClickListener(new ComingSoonClickListener2(this, 2));
        SharedPreferences prefs = getSharedPreferences("onboarding", MODE_PRIVATE);
        savedChoice = prefs.getString("chk", "No name defined");

        // Polls once per second for up to 16 seconds for a loaded splash interstitial. The first
        // one found is shown and the timer is cancelled, so onFinish never runs and the dialog
        // appears on dismissal, or on a failed show, instead.
        countDownTimer = new CountDownTimer(16000, 1000) {
            public void onTick(long millisUntilFinished) {

                InterstitialAd interstitialAd = AdManager.splashInterstitialAd;

                if (interstitialAd != null) {
                    // The flag is raised before the show call and lowered again in the dismissal
                    // body.
                    AdCounter.isAdShowing = true;
                    interstitialAd.e(SplashActivity.this);

                    AdManager.splashInterstitialAd.c(new a_2() {
                        @Override
                        public void m() {
                            // Resets the showing flag, drops the static ad so AdManager no longer
                            // offers it, and counts one more dismissal. The dialog is shown only
                            // if the activity is not finishing.
                            AdCounter.isAdShowing = false;
                            AdManager.splashInterstitialAd = null;
                            AdCounter.dismissCount = AdCounter.dismissCount + 1;
                            if (dialog != null && !SplashActivity.this.isFinishing()) {
                                dialog.show();
                            }
                            Log.d("chkint", "The ad was dismissed.");
                        }

                        @Override
                        public void o() {
                            // Called when fullscreen content failed to show.
                            Log.d("chkint", "The ad failed to show.");
                            // Failure reuses the dismissal body, so the flag is still reset, the
                            // count still rises and the dialog still appears.
                            m();
                        }

                        @Override
                        public void q() {
                            // Clearing the static reference as soon as the ad is shown keeps the
                            // same ad from being picked up again. The dismissal body clears it a
                            // second time without effect.
                            AdManager.splashInterstitialAd = null;
                            Log.d("chkint", "The ad was shown.");
                        }
                    });
                    // Here this is the CountDownTimer, not the activity. Cancelling inside onTick
                    // stops further ticks and onFinish.
                    this.cancel();
                }
            }

            public void onFinish() {
                // isFinishing resolves to the enclosing activity, since CountDownTimer has no such
                // method.
                if (dialog != null && !isFinishing()) {
                    dialog.show();
                }
            }
        };

        // The first onTick fires right away, so an ad that is already loaded is shown without a
        // one-second wait.
        countDownTimer.start();


    }

    @Override
    public final void onResume() {
        super.onResume();
        // consentForm stays null until showSplashContent has run, so a resume before that requests
        // nothing.
        if (consentForm != null) {
            consentForm.requestReviewFlow().addOnCompleteListener(new CallbackAdapter(this));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            // Dismissing during destruction can throw if the window is already gone. The exception
            // is logged, not rethrown, so the rest of the cleanup still runs.
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                StringWriter stackTrace = new StringWriter();
                e.printStackTrace(new PrintWriter(stackTrace));
                android.util.Log.e("TAG", stackTrace.toString() );
            }
        }
        // A splash that is gone shows no interstitial and no dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        } catch (RuntimeException ignored) {
        }

    }

    public final void initAds() {

        // The SDK start is requested first, and loadRemoteConfig runs immediately without waiting
        // for its completion callback.
        MobileAds.initialize(this, SplashConsentCallback.instance);


        loadRemoteConfig();


    }

    public final void loadRemoteConfig() {

        mFirebaseRemoteConfig = AppRegistry.getInstance().get(RemoteConfigComponent.class).getDefault();

        RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
        // Under these settings, remote values may be refetched at most once per 60 seconds.
        settingsBuilder.minimumFetchIntervalSeconds = 60L;
        RemoteConfigSettings configSettings = new RemoteConfigSettings(settingsBuilder);

        // SettingsTask applies the settings on the config's own executor, and its task is not
        // awaited here.
        Tasks.call(mFirebaseRemoteConfig.executor, new SettingsTask(mFirebaseRemoteConfig, configSettings, 1));
        mFirebaseRemoteConfig.ensureInitialized();

        // Fetch with the stored minimum interval, then activate the fetched values.
        RemoteConfig remoteConfig = mFirebaseRemoteConfig;
        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        // Reads the stored interval from the fetch metadata, falling back to the handler's default
        // constant when none has been saved.
        long minimumFetchInterval = fetchHandler.frcMetadata.frcMetadata.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // This is a copy, so adding the fetch-type header leaves the handler's own header map
        // unchanged.
        HashMap headers = new HashMap<>(fetchHandler.customHttpHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // Each onSuccessTask step is skipped once an earlier step fails, so SplashFetchListener
        // receives either the activation result or the first failure. Without an executor
        // argument, that listener runs on the main thread.
        fetchHandler.fetchedConfigsCache.get()
                .continueWithTask(fetchHandler.executor, new FetchContinuation(fetchHandler, minimumFetchInterval, headers))
                .onSuccessTask(SyncExecutor.INSTANCE, FetchContinuations.AFTER_FETCH)
                .onSuccessTask(remoteConfig.executor, new ConfigContinuation(remoteConfig))
                .addOnCompleteListener(new SplashFetchListener(this));
    }


}
