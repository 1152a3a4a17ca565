// Stand-in for a Google datatransport internal (compile-only, dead code).
package eventdata;

public class EventMetadata {
    public Builder toBuilder() {
        return null;
    }

    public static class Builder {
        public void addMetadata(String name, String value) {
        }

        public EventMetadata build() {
            return null;
        }
    }
}
