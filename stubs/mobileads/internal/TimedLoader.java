// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

import java.util.concurrent.ScheduledExecutorService;

import mobileads.concurrent.PendingResult;

public class TimedLoader {
    public boolean started;
    public LoadListener listener;
    public PendingResult result;
    public ScheduledExecutorService scheduler;

    public void start() {
    }
}
