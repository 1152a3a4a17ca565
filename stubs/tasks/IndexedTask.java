// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package tasks;

public class IndexedTask {
    public IndexedTask(Object owner, Object request, int kind) {
    }
}
