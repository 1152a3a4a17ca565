// Stand-in for Play Core's logger (compile-only).
package m9;

public class h_2 {
    public final String a;

    public h_2(String tag) {
        a = tag;
    }

    public void b(String format, Object... args) {
    }

    public static String c(String tag, String format, Object[] args) {
        return tag + " : " + String.format(format, args);
    }
}
