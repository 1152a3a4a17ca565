// Stand-in for ExoPlayer Timeline (compile-only, dead code).
package app.timeline;

/**
 * Acts as an empty timeline: lookups give -1, and getWindow and getPeriod return their argument
 * unfilled, unlike ExoPlayer's timelines, which fill them.
 */
public abstract class Timeline {
    public boolean isEmpty() {
        return true;
    }

    public int getFirstWindowIndex(boolean shuffle) {
        return -1;
    }

    public int getLastWindowIndex(boolean shuffle) {
        return -1;
    }

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
        return -1;
    }

    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
        return -1;
    }

    public Window getWindow(int windowIndex, Window window, long defaultPositionUs) {
        return window;
    }

    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        return period;
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return period;
    }

    public int getIndexOfPeriod(Object uid) {
        return -1;
    }

    public Object getUidOfPeriod(int periodIndex) {
        return null;
    }

    public static class Period {
        public Object uid;
        public int windowIndex;
    }

    public static class Window {
        public static final Object SINGLE_WINDOW_UID = new Object();
        public Object uid;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
    }
}
