// Stand-in for an ExoPlayer internal (compile-only, dead code).
package app.timeline;

import analytics.EventCollector;

public class PeriodQueueSource {
    public EventCollector collector;
}
