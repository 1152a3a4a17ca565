// Stand-in for Firebase remote config's fetch handler: no network; the cache holds no values.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import helpers.SyncExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;
    public final Metadata frcMetadata;
    public final Map<String, String> customHttpHeaders = new HashMap<>();
    public final Cache fetchedConfigsCache = new Cache();
    public final Executor executor = SyncExecutor.INSTANCE;

    public ConfigFetchHandler(Context context) {
        frcMetadata = new Metadata(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
    }

    public static class Metadata {
        public final SharedPreferences frcMetadata;

        public Metadata(SharedPreferences frcMetadata) {
            this.frcMetadata = frcMetadata;
        }
    }

    public static class Cache {
        /**
         * Completes at once with null, where the real cache's get reads stored configs from a
         * file.
         */
        public Task<Void> get() {
            return Tasks.forResult(null);
        }
    }
}
