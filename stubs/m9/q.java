// Stand-in for Play Core's service connection (compile-only).
package m9;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class q {
    public final Object f = new Object();
    public final List e = new ArrayList();
    public final AtomicInteger k = new AtomicInteger();
    public h_2 b;

    public Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
