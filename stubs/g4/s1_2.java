// Stand-in for an ExoPlayer internal (compile-only, dead code).
package g4;

public class s1_2 {
    public void e() {
    }

    public static class b_2 {
        public static int b;
    }
}
