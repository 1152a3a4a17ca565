// Stand-in for an ExoPlayer internal (compile-only, dead code).
package app.timeline;

public class PlayerInternal {
    public static class PlaybackInfoUpdate {
        public int operationAcks;
        public boolean hasPositionDiscontinuity;
        public int discontinuityReason;
        public boolean hasPlayWhenReadyChangeReason;
        public int playWhenReadyChangeReason;
        public PlaybackInfo playbackInfo;
    }
}
