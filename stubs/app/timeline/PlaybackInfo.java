// Stand-in for an ExoPlayer internal (compile-only, dead code).
package app.timeline;

import source.MediaSource;

public class PlaybackInfo {
    public Timeline timeline;
    public MediaSource.PeriodId periodId;
    public long requestedPositionUs;
    public long discontinuityStartPositionUs;
}
