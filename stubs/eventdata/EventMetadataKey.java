// Stand-in for a Google datatransport internal (compile-only, dead code).
package eventdata;

import events.EventType;

public class EventMetadataKey {
    public EventType getType() {
        return null;
    }

    public EventMetadataKey withType(EventType type) {
        return null;
    }
}
