// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

import java.util.List;

public class EntryLists {
    public EntryLists(List<Entry> primary, List<Entry> secondary) {
    }
}
