// Stand-in for a Google datatransport internal (compile-only, dead code).
package synchronization;

public interface Guard {
    Object runCriticalSection(CriticalSection section);

    interface CriticalSection {
        Object execute();
    }
}
