// Stand-in for a Firebase Crashlytics internal (compile-only, dead code).
package logging;

public class Logger {
    public static Logger instance;

    public void debug(String message) {
    }

    public void warn(String message, Throwable error) {
    }
}
