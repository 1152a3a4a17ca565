// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.concurrent;

import java.util.concurrent.Executor;

public interface PendingResult {
    void addListener(Runnable listener, Executor executor);
}
