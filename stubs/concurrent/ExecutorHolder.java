// Stand-in for a Guava concurrency internal (compile-only, dead code).
package concurrent;

import java.util.concurrent.Executor;

public class ExecutorHolder {
    public Executor executor;
}
