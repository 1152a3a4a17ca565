// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package flags;

import mobileads.internal.Flag;

public class FlagRegistry {
    public static FlagRegistry INSTANCE;
    public Store store;

    public static class Store {
        public Object get(Flag flag) {
            return null;
        }
    }
}
