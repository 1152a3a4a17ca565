// Stand-in for the package-private sanitizeStackTrace of kotlin.jvm.internal.Intrinsics (compile-only, dead code).
package runtime;

public class Checks {
    public static Throwable sanitizeStackTrace(Throwable error, String className) {
        return error;
    }
}
