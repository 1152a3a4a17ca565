// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

public class AppIdSignals {
    public AppIdSignals(String primaryId, String instanceId, String secondaryId, String origin, Long timeout) {
    }
}
