// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package crashanalytics;

import java.util.ArrayList;
import java.util.List;

import analyticsevents.EventLogger;
import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;

public class AnalyticsDeferredProxy {
    public List<BreadcrumbHandler> pendingHandlers = new ArrayList<>();
    public BreadcrumbSource breadcrumbSource;
    public EventLogger eventLogger;
}
