// Stand-in for a Google datatransport internal (compile-only, dead code).
package backends;

public class EventMetadataKey {
}
