// Stand-in for the Google Mobile Ads internal native ad: no assets, no icon.
package mobileads.internal;

import android.graphics.drawable.Drawable;

import nativead.NativeAd;

public class InternalNativeAd extends NativeAd {
    public Icon icon;

    public static class Icon {
        public Drawable drawable;
    }
}
