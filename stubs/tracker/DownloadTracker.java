// Stand-in for an ExoPlayer internal (compile-only, dead code).
package tracker;

import java.util.List;

public class DownloadTracker {
    public List<DownloadTrackerEntry> entries;

    public static class DownloadTrackerEntry {
        public boolean finished;
        public Callback callback;
        public int id;
        public DownloadTracker tracker;
    }

    public interface Callback {
        void onFinished(int id);
    }
}
