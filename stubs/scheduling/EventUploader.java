// Stand-in for a Google datatransport internal (compile-only, dead code).
package scheduling;

import backends.EventMetadataKey;
import synchronization.Guard;

public class EventUploader {
    public EventStore eventStore;
    public WorkScheduler workScheduler;
    public Guard guard;

    public interface EventStore {
        Iterable<EventMetadataKey> loadActiveContexts();
    }

    public interface WorkScheduler {
        void schedule(EventMetadataKey key, int attempt);
    }
}
