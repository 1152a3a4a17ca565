// Stand-in for a library callback list internal (compile-only, dead code).
package common;

public class Callbacks {
    public interface Listener {
    }
}
