// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

import android.content.Context;

public class AppIdSignalSource {
    public Context context;
    public MeasurementBridge bridge;
}
