// Stand-in for Play Core's review service client: no Play Store, so it has no connection (a is null).
package l9;

import android.content.Context;

import m9.q;

public class i_2 {
    public static final m9.h_2 c = new m9.h_2("ReviewService");
    public q a;
    public final String b;

    public i_2(Context context) {
        b = context.getPackageName();
    }
}
