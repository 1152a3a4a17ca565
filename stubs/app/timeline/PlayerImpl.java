// Stand-in for an ExoPlayer internal (compile-only, dead code).
package app.timeline;

import java.util.List;

import source.MediaSource;

/**
 * Conversion always gives 0 and updates are dropped here, unlike ExoPlayer, which converts
 * positions and applies updates.
 */
public class PlayerImpl {
    public int pendingAcks;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    public int pendingPlayWhenReadyReason;
    public PlaybackInfo playbackInfo;
    public int maskingWindowIndex;
    public long maskingPositionMs;
    public List mediaSourceHolders;

    public long periodPositionToWindowPositionMs(Timeline timeline, MediaSource.PeriodId periodId, long positionUs) {
        return 0L;
    }

    public void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean seekProcessed, boolean positionDiscontinuity, int positionDiscontinuityReason,
            long discontinuityWindowStartPositionUs, int ignoredMediaItemTransitionReason) {
    }

    public static class MediaSourceHolder {
        public Timeline timeline;
    }
}
