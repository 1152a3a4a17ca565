// Stand-in for Play Core's review request task (compile-only).
package l9;

import com.google.android.gms.tasks.TaskCompletionSource;

public class g_2 implements Runnable {
    public g_2(i_2 client, TaskCompletionSource source, TaskCompletionSource result) {
    }

    @Override
    public void run() {
    }
}
