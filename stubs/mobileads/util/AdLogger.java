// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.util;

public class AdLogger {
    public static void logError(String message, Throwable error) {
    }
}
