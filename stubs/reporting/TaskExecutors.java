// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package reporting;

import java.util.concurrent.ExecutorService;

public class TaskExecutors {
    public static ExecutorService executor;
}
