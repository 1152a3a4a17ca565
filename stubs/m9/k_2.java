// Stand-in for Play Core's service bind task (compile-only).
package m9;

import com.google.android.gms.tasks.TaskCompletionSource;

import l9.g_2;

public class k_2 implements Runnable {
    public k_2(q connection, TaskCompletionSource source, g_2 request) {
    }

    @Override
    public void run() {
    }
}
