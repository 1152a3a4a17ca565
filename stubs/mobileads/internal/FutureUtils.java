// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mobileads.concurrent.PendingResult;

public class FutureUtils {
    public static PendingResult withTimeout(PendingResult future, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return future;
    }
}
