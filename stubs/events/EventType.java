// Stand-in for a Google datatransport internal (compile-only, dead code).
package events;

public enum EventType {
    DEFAULT
}
