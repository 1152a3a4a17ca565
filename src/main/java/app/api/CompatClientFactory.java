package app.api;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The lookup API client for Android 7.0 and 7.1, with the same 30 s timeouts as on other levels.
 */
public final class CompatClientFactory {
    /**
     * Each call builds a new client with its own connection pool, so callers should keep the
     * result.
     */
    public static OkHttpClient create(Context context, String tag) {
        return new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
    }
}
