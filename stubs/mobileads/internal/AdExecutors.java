// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

import java.util.concurrent.Executor;

public class AdExecutors {
    public static Executor defaultExecutor;
}
