// Stand-in for the Firebase AnalyticsConnector (compile-only, dead code).
package analytics;

import crashanalytics.AnalyticsListener;

public interface AnalyticsConnector {
    Handle register(String origin, AnalyticsListener listener);

    interface Handle {
    }
}
