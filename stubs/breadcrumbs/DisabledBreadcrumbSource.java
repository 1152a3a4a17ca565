// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package breadcrumbs;

public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerHandler(BreadcrumbHandler handler) {
    }
}
