// Stand-in for ExoPlayer PlaylistTimeline (compile-only, dead code).
package app.timeline;

import java.util.Map;

import source.ShuffleOrder;

public class PlaylistTimeline extends AbstractConcatTimeline {
    public Timeline[] timelines;
    public int[] firstWindowIndices;
    public int[] firstPeriodIndices;
    public Object[] uids;
    public Map<Object, Integer> childIndexByUid;

    public PlaylistTimeline(ShuffleOrder shuffleOrder) {
        super(shuffleOrder);
    }

    /**
     * Always 0, where ExoPlayer binary-searches firstPeriodIndices.
     */
    @Override
    public int getChildIndexByPeriodIndex(int periodIndex) {
        return 0;
    }
}
