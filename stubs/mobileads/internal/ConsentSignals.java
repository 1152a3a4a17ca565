// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

import android.os.Bundle;

public class ConsentSignals {
    public ConsentSignals(String consentString, String fcConsent, Bundle iabConsent) {
    }
}
