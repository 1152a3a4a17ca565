// Stand-in for the Firebase components Deferred (compile-only, dead code).
package inject;

public interface Deferred {
    interface DeferredHandler {
        void onAnalyticsAvailable(Provider provider);
    }
}
