// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public class MeasurementBridge {
    public final Object lock = new Object();
    public String cachedAppIdOrigin;
    public final AtomicReference<Object> serviceRef = new AtomicReference<>();

    public static boolean isSupported(Context context) {
        return false;
    }

    public boolean isEnabled(Context context) {
        return false;
    }

    public String readPrimaryId(Context context) {
        return null;
    }

    public String readInstanceId(Context context) {
        return null;
    }

    public String readSecondaryId(Context context) {
        return null;
    }

    public void reportFailure(String method, boolean fatal) {
    }
}
