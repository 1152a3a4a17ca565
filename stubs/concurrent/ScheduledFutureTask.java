// Stand-in for a Guava concurrency internal (compile-only, dead code).
package concurrent;

public class ScheduledFutureTask {
    public static class Completer {
    }
}
