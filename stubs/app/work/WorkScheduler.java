// Stand-in for androidx.work's DelayedWorkTracker owner (compile-only, dead code).
package app.work;

import androidx.work.impl.Scheduler;

public class WorkScheduler {
    public static String TAG;
    public Scheduler delegate;
}
