// Stand-in for a Google datatransport internal (compile-only, dead code).
package persistence;

import encoding.Encoding;
import events.DroppedEvent;

public class EventDatabase {
    public static Encoding encoding;

    public void recordDropped(int count, DroppedEvent.Reason reason, String logSource) {
    }

    public interface Function {
        Object apply(Object input);
    }

    public static class MetadataEntry {
        public MetadataEntry(String name, String value) {
        }
    }
}
