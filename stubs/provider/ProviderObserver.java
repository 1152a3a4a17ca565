// Stand-in for a Google Play services Gservices internal (compile-only, dead code).
package provider;

import android.database.ContentObserver;

public class ProviderObserver extends ContentObserver {
    public ProviderObserver() {
        super(null);
    }
}
