// Stand-in for a shared string-builder helper (compile-only, dead code).
package android.support.v4.media;

public class TextBuilder {
    public static StringBuilder start(String text) {
        return null;
    }
}
