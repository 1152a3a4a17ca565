// Stand-in for a Google datatransport internal (compile-only, dead code).
package scheduling;

public class CleanupWorker {
    public Store store;

    public interface Store {
        int cleanUp();
    }
}
