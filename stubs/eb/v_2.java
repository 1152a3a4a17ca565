// Stand-in for a Firebase remote config internal callable (compile-only, dead code).
package eb;

public interface v_2 {
    Object a() throws Exception;
}
