// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

import mobileads.concurrent.PendingResult;

public interface FutureSource {
    PendingResult getFuture();
}
