// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package analyticsevents;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(Bundle bundle);
}
