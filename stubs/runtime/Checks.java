// Stand-in for kotlin.jvm.internal.Intrinsics (compile-only, dead code).
package runtime;

public class Checks {
    public static void checkNotNullParameter(Object value, String name) {
    }

    public static void checkNotNullValue(Object value, String name) {
    }

    public static boolean areEqual(Object first, Object second) {
        return false;
    }

    public static Throwable sanitizeStackTrace(Throwable error, String className) {
        return error;
    }
}
