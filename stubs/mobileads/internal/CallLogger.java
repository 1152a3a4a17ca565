// Stand-in for Play Core's app update context module (compile-only).
package mobileads.internal;

import android.content.Context;

public class CallLogger {
    public CallLogger(Context context, int kind) {
    }
}
