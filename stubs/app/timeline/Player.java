// Stand-in for an ExoPlayer internal (compile-only, dead code).
package app.timeline;

public interface Player {
    Timeline getCurrentTimeline();
}
