// Stand-in for Guava ImmutableList as shaded in ExoPlayer (compile-only, dead code).
package collect;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.List;

public class FixedList {
    public static List copyOf(Collection collection) {
        // Null, where Guava returns an immutable copy.
        return null;
    }

    public static class Builder {
        public AbstractCollection build() {
            return null;
        }
    }
}
