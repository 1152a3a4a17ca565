// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.util;

import android.content.Context;

public class AdUtils {
    public static PingScheduler getPingScheduler(Context context) {
        return null;
    }
}
