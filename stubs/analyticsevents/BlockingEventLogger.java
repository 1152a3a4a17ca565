// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package analyticsevents;

import android.os.Bundle;

import eventlog.ConnectorLogger;

public class BlockingEventLogger implements EventLogger {
    public BlockingEventLogger(ConnectorLogger logger) {
    }

    @Override
    public void logEvent(Bundle bundle) {
    }
}
