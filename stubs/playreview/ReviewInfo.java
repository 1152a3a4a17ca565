// Stand-in for Play Core ReviewInfo (compile-only: the review request never succeeds here).
package playreview;

import android.app.PendingIntent;

public class ReviewInfo {
    // isNoOp
    public boolean b() {
        return true;
    }

    // The confirmation intent.
    public PendingIntent a() {
        return null;
    }
}
