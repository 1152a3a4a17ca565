// Stand-in for Play Core's connection cleanup listener (compile-only).
package s2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import m9.q;

public class i_2 implements OnCompleteListener {
    public i_2(q connection, TaskCompletionSource source, int kind) {
    }

    @Override
    public void onComplete(Task task) {
    }
}
