// Stand-in for a Guava concurrency internal (compile-only, dead code).
package concurrent;

public class CompletingRunnable implements Runnable {
    public CompletingRunnable(Runnable runnable, ScheduledFutureTask.Completer completer) {
    }

    @Override
    public void run() {
    }
}
