// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package shared;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;

public class BreadcrumbRegistry implements BreadcrumbHandler, BreadcrumbSource {
    public BreadcrumbRegistry(int capacity) {
    }

    @Override
    public void registerHandler(BreadcrumbHandler handler) {
    }
}
