// Stand-in for a Google datatransport internal (compile-only, dead code).
package events;

public class DroppedEvent {
    public enum Reason {
        MESSAGE_TOO_OLD
    }
}
