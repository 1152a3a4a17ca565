// Stand-in for an R8 string-builder outline (compile-only, dead code).
package helpers;

public class TextFormatter {
    public static String join(StringBuilder builder, String first, String second) {
        return null;
    }
}
