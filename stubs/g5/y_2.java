// Stand-in for an ExoPlayer internal (compile-only, dead code).
package g5;

public interface y_2 {
    void u(long durationUs, boolean isSeekable, boolean isLive);
}
