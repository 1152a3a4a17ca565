// Stand-in for a Google datatransport internal (compile-only, dead code).
package eventstore;

import eventdata.EventMetadata;
import eventdata.EventMetadataKey;

public class EventRecord extends EventRow {
    public EventRecord(long id, EventMetadataKey key, EventMetadata event) {
    }
}
