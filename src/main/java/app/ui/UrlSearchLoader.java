/*
 * Holds two untyped fields whose meaning depends on the constructor used, and each method casts
 * them to the pair it needs. getFuture needs a timed loader host and listener, loadInput an
 * EditText and MainActivity, and execute an offline ping store and buffered ping. createExtractor
 * needs an ExtensionLoader and AtomicBoolean, and addToPrimary, addToSecond and build need two
 * entry lists. Calling a method on an instance built for another role throws ClassCastException.
 */
package app.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Patterns;
import android.widget.EditText;

import com.daldelin.videodownloadmanager.MainActivity;

import mobileads.util.AdLogger;
import mobileads.util.AdUtils;
import mobileads.util.PingScheduler;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import mobileads.concurrent.PendingResult;
import mobileads.config.AdConfig;
import mobileads.dynamic.ObjectHolder;
import mobileads.internal.AdExecutors;
import mobileads.internal.BufferedPing;
import mobileads.internal.ContainerExtractor;
import mobileads.internal.DatabaseOperation;
import mobileads.internal.DispatchRunnable;
import mobileads.internal.Entry;
import mobileads.internal.EntryLists;
import mobileads.internal.ExtensionLoader;
import mobileads.internal.Flags;
import mobileads.internal.FutureSource;
import mobileads.internal.FutureUtils;
import mobileads.internal.LoadListener;
import mobileads.internal.OfflinePingStore;
import mobileads.internal.TimedLoader;
import mobileads.internal.TimedLoaderHost;
import mobileads.services.AdServices;

public final class UrlSearchLoader implements FutureSource,DatabaseOperation {
    public Object primary;
    public Object secondary;

    public UrlSearchLoader(){

    }
    /**
     * A capacity of 0 stores the shared empty list, whose add throws
     * UnsupportedOperationException, so adding to that side fails.
     */
    public UrlSearchLoader(int primaryCapacity, int secondaryCapacity) {
        this.primary = primaryCapacity == 0 ? Collections.emptyList() : new ArrayList(primaryCapacity);
        this.secondary = secondaryCapacity == 0 ? Collections.emptyList() : new ArrayList(secondaryCapacity);
    }

    public UrlSearchLoader(Object first, Object second) {
        this.primary = first;
        this.secondary = second;
    }

    @Override
    public PendingResult getFuture(){
        TimedLoaderHost host = (TimedLoaderHost) primary;
        LoadListener listener = (LoadListener) secondary;
        Objects.requireNonNull(host);

        long timeoutMs = ((Long) AdConfig.instance.flagReader.read(Flags.loaderTimeoutMs)).longValue();
        TimedLoader loader = host.loader;

        // Locking on the loader makes the started check and set one step, so concurrent callers
        // start it once. Later callers only get a new timed view of the same result.
        synchronized (loader) {
            if (loader.started) {
                return FutureUtils.withTimeout(loader.result, timeoutMs, TimeUnit.MILLISECONDS, loader.scheduler);
            } else {
                loader.started = true;
                loader.listener = listener;
                loader.start();
                PendingResult future = FutureUtils.withTimeout(loader.result, timeoutMs, TimeUnit.MILLISECONDS, loader.scheduler);

                // Only the first call attaches DispatchRunnable with code 4, run on the default
                // executor when that future completes.
                future.addListener(new DispatchRunnable(loader, 4), AdExecutors.defaultExecutor);
                return future;
            }
        }
    }

    // Opens the typed text as a URL, or as a search when it is not one.
    public final void loadInput() {

        String url = ((EditText)primary).getText().toString();
        String baseUrl;
        if (Patterns.WEB_URL.matcher(url).matches()) {
            if (!url.startsWith("http")) {
                baseUrl = "http://";
                url = baseUrl + url;
            }
        }
        else {
            baseUrl = "https://google.com/search?q=";
            url = baseUrl + Uri.encode(url);
        }
        ((MainActivity)secondary).browserFragment.loadUrl(url);
    }

    @Override
    public Object execute(Object database) {
        OfflinePingStore store = (OfflinePingStore) this.primary;
        BufferedPing ping = (BufferedPing) this.secondary;
        SQLiteDatabase db = (SQLiteDatabase) database;
        Objects.requireNonNull(store);
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(ping.timestamp));
        contentValues.put("gws_query_id", ping.queryId);
        contentValues.put("url", ping.url);
        // The stored event_state is one less than the ping's value, e.g. 2 is written as 1.
        contentValues.put("event_state", Integer.valueOf(ping.eventState - 1));
        db.insert("offline_buffered_pings", null, contentValues);
        AdUtils utils = AdServices.instance.utils;
        PingScheduler scheduler = AdUtils.getPingScheduler(store.context);
        // A null scheduler skips scheduling, and a RemoteException is only logged. Either way the
        // inserted row stays and null is returned.
        if (scheduler != null)
            try {
                scheduler.zze(new ObjectHolder<>(store.context));
            } catch (RemoteException remoteException) {
                AdLogger.logError("Failed to schedule offline ping sender.", remoteException);
            } 
        return null;
    }


    /**
     * The flag starts false and is set once the extension class turns out to be absent.
     */
    public UrlSearchLoader(ExtensionLoader extensionLoader) {
        this.primary = extensionLoader;
        this.secondary = new AtomicBoolean(false);
    }

    public final void clear(){
        this.primary = null;
        this.secondary = null;
    }

    public final UrlSearchLoader addToSecond( final Entry entry) {
        ((List<Entry>) secondary).add(entry);
        return this;
    }

    public final ContainerExtractor createExtractor(Object... args){
        Constructor<? extends ContainerExtractor> constructor;
        // Lookups are serialized on the flag object. After a ClassNotFoundException every later
        // call returns null without asking the loader again. Other lookup errors are rethrown and
        // leave the flag false.
        synchronized (this.secondary) {
            if (!((AtomicBoolean)secondary).get()) {
                try {
                    constructor = ((ExtensionLoader)primary).getConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean)secondary).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
            else {
                constructor = null;
            }
        }
        if(constructor == null){
            return null;
        }
        else {
            // The constructor is invoked outside the lock, and any failure there becomes an
            // IllegalStateException.
            try {
                return constructor.newInstance(args);
            } catch (Exception e) {
                throw new IllegalStateException("Unexpected error creating extractor", e);
            }
        }
    }

    /**
     * Returns this so adds can be chained before build.
     */
    public final UrlSearchLoader addToPrimary( final Entry entry) {
        ((List<Entry>)primary).add(entry);
        return this;
    }

    public final EntryLists build(){
        return new EntryLists((List<Entry>)primary, (List<Entry>)secondary);
    }

}
