// Stand-in for ExoPlayer Assertions (compile-only, dead code).
package base;

public class Checks {
    /**
     * Never throws, unlike ExoPlayer, which throws when false.
     */
    public static void checkState(boolean expression) {
    }
}
