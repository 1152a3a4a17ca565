// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package eventlog;

import analytics.AnalyticsConnector;

public class ConnectorLogger {
    public ConnectorLogger(AnalyticsConnector connector) {
    }
}
