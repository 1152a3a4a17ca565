// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package crashanalytics;

import analyticsevents.EventLogger;
import breadcrumbs.BreadcrumbHandler;

public class AnalyticsListener {
    public BreadcrumbHandler breadcrumbHandler;
    public EventLogger eventLogger;
}
