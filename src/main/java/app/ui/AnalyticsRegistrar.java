/*
 * Each method casts the single untyped owner to the type its role needs, so one instance serves
 * only the role matching the object it was built with, and calling any other method throws
 * ClassCastException. The roles link separate subsystems: a splash screen that goes on to ads when
 * a consent update fails, an event uploader that schedules its active contexts, an event database
 * that records dropped rows read from a cursor, and a deferred crash-analytics proxy that gets
 * connected to an analytics connector once one becomes available.
 */
package app.ui;

import android.database.Cursor;
import android.util.Log;

import com.daldelin.videodownloadmanager.SplashActivity;

import analytics.AnalyticsConnector;
import analyticsevents.BlockingEventLogger;
import backends.EventMetadataKey;
import breadcrumbs.BreadcrumbHandler;
import consent.UpdateFailureListener;
import crashanalytics.AnalyticsDeferredProxy;
import crashanalytics.AnalyticsListener;
import eventlog.ConnectorLogger;
import events.DroppedEvent;
import inject.Deferred;
import inject.Provider;
import logging.Logger;
import persistence.EventDatabase;
import scheduling.EventUploader;
import shared.BreadcrumbRegistry;
import synchronization.Guard;

import java.util.Objects;

public final class AnalyticsRegistrar implements UpdateFailureListener, Guard.CriticalSection, EventDatabase.Function, Deferred.DeferredHandler {
    /**
     * Cast afresh by each method: SplashActivity, EventUploader, EventDatabase or
     * AnalyticsDeferredProxy, depending on the role in use.
     */
    public final Object owner;

    public AnalyticsRegistrar(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpdateFailure() {
        SplashActivity splashActivity = (SplashActivity) owner;
        // Ads are started even though the consent update failed, so the splash flow carries on
        // without the update result.
        splashActivity.initAds();
        Log.d("chkgdpr", "initConsentForm: request error");
    }

    @Override
    public final Object execute() {
        EventUploader uploader = (EventUploader) owner;
        // Every active context gets one schedule call with the argument 1; when there are no
        // active contexts nothing is scheduled and null is still returned.
        for (EventMetadataKey eventMetadataKey : uploader.eventStore.loadActiveContexts()) {
            uploader.workScheduler.schedule(eventMetadataKey, 1);
        }
        return null;
    }

    @Override
    public final Object apply(Object input) {
        EventDatabase eventDatabase = (EventDatabase) owner;
        Cursor cursor = (Cursor) input;
        Objects.requireNonNull(eventDatabase);
        // Reads from the cursor's current position to its end; in each row, column 0 is a count
        // and column 1 a log source, and every row is recorded as a MESSAGE_TOO_OLD drop.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String logSource = cursor.getString(1);
            eventDatabase.recordDropped(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, logSource);
        }
        return null;
    }

    @Override
    public final void onAnalyticsAvailable(Provider provider) {
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy) owner;
        Objects.requireNonNull(proxy);
        Logger logger = Logger.instance;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        ConnectorLogger connectorLogger = new ConnectorLogger(connector);
        AnalyticsListener listener = new AnalyticsListener();
        // Registration under "clx" is tried first. Only if that returns null is "crash" tried, and
        // a successful fallback logs a warning suggesting an SDK update.
        AnalyticsConnector.Handle handle = connector.register("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.register("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.");
            // Handlers queued on the proxy while breadcrumbs were disabled are replayed into the
            // new registry. Because CallbackAdapter.registerHandler appends to pendingHandlers
            // under the same proxy lock, doing the replay and the swap inside that lock means no
            // handler registered in between is lost.
            BreadcrumbRegistry registry = new BreadcrumbRegistry(14);
            BlockingEventLogger eventLogger = new BlockingEventLogger(connectorLogger);
            synchronized (proxy) {
                for (BreadcrumbHandler handler : proxy.pendingHandlers) {
                    registry.registerHandler(handler);
                }
                listener.breadcrumbHandler = registry;
                listener.eventLogger = eventLogger;
                proxy.breadcrumbSource = registry;
                proxy.eventLogger = eventLogger;
            }
            return;
        }
        // Reached only when both register calls returned null.
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }
}
