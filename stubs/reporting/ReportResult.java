// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package reporting;

import java.io.File;

public class ReportResult {
    public String getSessionId() {
        return null;
    }

    public File getFile() {
        return null;
    }
}
