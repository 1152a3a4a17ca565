// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package reporting;

public class ReportSender {
}
