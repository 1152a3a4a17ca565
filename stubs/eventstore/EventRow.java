// Stand-in for a Google datatransport internal (compile-only, dead code).
package eventstore;

import eventdata.EventMetadata;
import eventdata.EventMetadataKey;

public class EventRow {
    public long getId() {
        return 0L;
    }

    public EventMetadataKey getKey() {
        return null;
    }

    public EventMetadata getEvent() {
        return null;
    }
}
