// Stand-in for a Google Play services Gservices internal (compile-only, dead code).
package provider;

import android.content.Context;

public class ProviderClient {
    public Context context;
}
