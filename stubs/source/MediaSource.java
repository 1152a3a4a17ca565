// Stand-in for an ExoPlayer internal (compile-only, dead code).
package source;

public class MediaSource {
    public static class PeriodId {
        public boolean isAd() {
            return false;
        }
    }
}
