// Stand-in for a shared string-builder helper (compile-only, dead code).
package helpers;

public class TextFormatter {
    public static String join(StringBuilder builder, String first, String second) {
        return null;
    }
}
