// Stand-in for Google Mobile Ads AdSize (anchored adaptive banner size).
package mobileads;

import android.content.Context;

public class AdSize {
    public static AdSize forWidth(Context context, int width) {
        return new AdSize();
    }
}
