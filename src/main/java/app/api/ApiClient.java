package app.api;

import retrofit2.Retrofit;

/**
 * Retrofit instances for the lookup API, built on first use by the browser window and kept for
 * the life of the process.
 */
public final class ApiClient {
    /**
     * Each stays null until first built, so check before use.
     */
    public static Retrofit instaRetrofit;
    public static Retrofit fbRetrofit;
    public static Retrofit threadsRetrofit;
}
