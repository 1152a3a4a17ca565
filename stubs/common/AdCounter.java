// Stand-in for the Kotlin file class owning the classSimpleName property (compile-only, dead code).
package common;

public class AdCounter {
    public static String getClassSimpleName(Object receiver) {
        return null;
    }
}
