/*
 * Each method casts the untyped owner to the type its role needs, so an instance works only
 * through the role matching its constructor argument. The roles are: starting consent loading on
 * the splash screen after a consent update succeeds, forwarding analytics events to the deferred
 * proxy's logger, recording that the in-app review finished, and turning a crash-report send task
 * into a boolean.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import analyticsevents.EventLogger;
import consent.ConsentLoader;
import consent.UpdateSuccessListener;
import crashanalytics.AnalyticsDeferredProxy;
import logging.Logger;
import reporting.ReportResult;
import reporting.ReportSender;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.Objects;

public final class ReviewCallback implements OnCompleteListener, UpdateSuccessListener, EventLogger, Continuation {
    public final Object owner;

    public ReviewCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpdateSuccess() {
        SplashActivity splashActivity = (SplashActivity) owner;
        int i = SplashActivity.requestCode;
        Objects.requireNonNull(splashActivity);
        // After a successful update, the consent form is loaded and shown if required;
        // SplashConsentListener then decides whether ads start.
        ConsentLoader.loadAndShowIfRequired(splashActivity, new SplashConsentListener(splashActivity));
    }

    /**
     * Forwards to whatever logger the proxy holds at call time; AnalyticsRegistrar replaces it
     * with a blocking logger once analytics connects.
     */
    @Override
    public final void logEvent(Bundle bundle) {
        ((AnalyticsDeferredProxy) owner).eventLogger.logEvent(bundle);
    }

    @Override
    public final void onComplete(Task task) {
        // The task's outcome is not checked, so the review flag is written whether the review flow
        // succeeded or failed.
        Context context = (MainActivity) owner;
        BottomNavigationView bottomNavigationView = MainActivity.bottomNav;
        // Records that the review flow finished so that it is not prompted again.
        SharedPreferences.Editor edit = context.getSharedPreferences("app_review", Context.MODE_PRIVATE).edit();
        edit.putString("chk_review", "ok");
        edit.apply();
    }

    @Override
    public final Object then(Task task) {
        boolean enqueued;
        Objects.requireNonNull((ReportSender) owner);
        // Returns true on success even if the report file could not be deleted, since a failed
        // delete is only warned about; a failed task returns false and the file is kept.
        if (task.isSuccessful()) {
            ReportResult reportResult = (ReportResult) task.getResult();
            Logger logger = Logger.instance;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + reportResult.getSessionId());
            File file = reportResult.getFile();
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }
        return enqueued;
    }
}
