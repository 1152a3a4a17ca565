// Stand-in for a Firebase components Provider (compile-only, dead code).
package ya;

public interface b_2 {
    Object get();
}
