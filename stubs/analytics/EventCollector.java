// Stand-in for an ExoPlayer internal (compile-only, dead code).
package analytics;

import java.util.List;

import app.timeline.Player;
import app.timeline.Timeline;
import source.MediaSource;

public class EventCollector {
    public PeriodQueueTracker periodQueueTracker;
    public Player player;

    public static class PeriodQueueTracker {
        public List queue;
        public MediaSource.PeriodId headPeriod;
        public MediaSource.PeriodId readingPeriod;
        public MediaSource.PeriodId playerPeriod;
        public Object period;

        public static MediaSource.PeriodId findPlayerPeriod(Player player, List queue, MediaSource.PeriodId headPeriod, Object period) {
            return null;
        }

        /**
         * Does nothing here, while ExoPlayer's tracker rebuilds its period timelines when the
         * timeline changes.
         */
        public void updateTimeline(Timeline timeline) {
        }
    }
}
