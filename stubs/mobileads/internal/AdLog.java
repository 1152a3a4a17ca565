// Stand-in for the Google Mobile Ads internal logger.
package mobileads.internal;

import android.util.Log;

public class AdLog {
    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
