// Stand-in for an ExoPlayer internal (compile-only, dead code).
package m4;

public class u_2 {
    public long i() {
        return 0L;
    }

    public boolean e() {
        return false;
    }

    public static class b_2 extends u_2 {
        public b_2(long durationUs) {
        }
    }
}
