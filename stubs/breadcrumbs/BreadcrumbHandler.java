// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package breadcrumbs;

public interface BreadcrumbHandler {
}
