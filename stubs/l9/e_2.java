// Stand-in for Play Core's review result receiver (compile-only).
package l9;

import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

public class e_2 extends ResultReceiver {
    public e_2(Handler handler, TaskCompletionSource source) {
        super(handler);
    }
}
