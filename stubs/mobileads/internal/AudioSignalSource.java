// Stand-in for an obfuscated Google Mobile Ads internal (compile-only, dead code).
package mobileads.internal;

import android.content.Context;

public class AudioSignalSource {
    public Context context;
}
