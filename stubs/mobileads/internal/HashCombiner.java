// Stand-in for a shared hash helper (compile-only, dead code).
package mobileads.internal;

public class HashCombiner {
    public static int combine(String text, int hash, int multiplier) {
        return 0;
    }
}
