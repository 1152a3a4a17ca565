/*
 * Looks up one string value by key through a content provider, using a process-wide cache in
 * ProviderCache guarded by the ProviderCache class lock. The first call creates the cache and
 * registers a ProviderObserver on the content URI. A set invalidation flag clears every cache map
 * and issues a new version object. The query runs outside the lock, and its result is cached only
 * if the version has not changed, so a value read before a reset never enters the fresh cache.
 */
package app.support;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

import provider.ContentCall;
import provider.ProviderCache;
import provider.ProviderClient;
import provider.ProviderObserver;

public final class ProviderValueLoader implements ContentCall {

    public Object owner;
    public Object key;


    @Override
    public final Object call() {
        ProviderClient client = (ProviderClient) this.owner;
        String key = (String) this.key;
        final ContentResolver contentResolver = client.context.getContentResolver();
        Uri uri = ProviderCache.contentUri;
        Class<ProviderCache> lock = ProviderCache.class;
        String result;
        Object version;
        synchronized (lock) {
            result = null;
            if (ProviderCache.values == null) {
                ProviderCache.invalidated.set(false);
                ProviderCache.values = new HashMap<>(16, 1.0f);
                ProviderCache.version = new Object();
                contentResolver.registerContentObserver(ProviderCache.contentUri, true, new ProviderObserver());
            }
            else if (ProviderCache.invalidated.getAndSet(false)) {
                ProviderCache.values.clear();
                ProviderCache.derivedValues.clear();
                ProviderCache.convertedValues.clear();
                ProviderCache.parsedValues.clear();
                ProviderCache.typedValues.clear();
                ProviderCache.version = new Object();
            }
            version = ProviderCache.version;
            // A cached null records a miss: containsKey is true, so the provider is not queried
            // again until the cache is reset.
            if (ProviderCache.values.containsKey(key)) {
                String cached = (String) ProviderCache.values.get(key);
                if (cached != null) {
                    result = cached;
                }
                return result;
            }
            int length = ProviderCache.entries.length;
        }
        // The key goes in as the only selection argument, with no selection clause.
        final Cursor cursor = contentResolver.query(ProviderCache.contentUri, null, null, new String[] { key }, null);
        // A null cursor caches nothing, so the next call queries the provider again and this one
        // returns null.
        if (cursor != null) {
            String value;
            try {
                if (!cursor.moveToFirst()) {
                    // An empty cursor is cached as null under the same version check, which turns
                    // later lookups into cache hits.
                    synchronized (lock) {
                        if (version == ProviderCache.version) {
                            ProviderCache.values.put(key, null);
                        }
                    }
                    return result;
                }
                // The value is read from the second column of the first row.
                value = cursor.getString(1);
            } finally {
                cursor.close();
            }
            if (value != null && value.equals(null)) {
                value = null;
            }
            synchronized (lock) {
                // Only cache the value if the cache was not reset while querying
                if (version == ProviderCache.version) {
                    ProviderCache.values.put(key, value);
                }
                if (value != null) {
                    result = value;
                }
            }
        }
        return result;
    }

    public ProviderValueLoader(ProviderClient owner, String key) {
        this.owner = owner;
        this.key = key;
    }
}
