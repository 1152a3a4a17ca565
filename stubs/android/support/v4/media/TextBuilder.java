// Stand-in for an R8 string-builder outline (compile-only, dead code).
package android.support.v4.media;

public class TextBuilder {
    public static StringBuilder start(String text) {
        return null;
    }
}
