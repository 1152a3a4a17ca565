// Stand-in for a Play services executor holder (compile-only, dead code).
package executors;

import java.util.concurrent.ExecutorService;

public class BackgroundExecutors {
    public static ExecutorService pool;
}
