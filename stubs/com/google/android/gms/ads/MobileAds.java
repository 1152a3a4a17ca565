// Stand-in for Google Mobile Ads MobileAds: initialization does nothing and completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import initialization.CompletionListener;

public class MobileAds {
    public static void initialize(Context context, CompletionListener listener) {
        // Called at once; the SDK calls back after initializing.
        listener.onConsentDone();
    }
}
