// Stand-in for Firebase remote config's after-fetch step: nothing to do.
package continuations;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FetchContinuations {
    public static final SuccessContinuation<Void, Void> AFTER_FETCH = new SuccessContinuation<Void, Void>() {
        @Override
        public Task<Void> then(Void result) {
            return Tasks.forResult(null);
        }
    };
}
