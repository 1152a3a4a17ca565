// Stand-in for Firebase remote config's fetch step: no network; the fetch succeeds with no values.
package fetching;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Map;

public class FetchContinuation implements Continuation<Void, Task<Void>> {
    public FetchContinuation(ConfigFetchHandler handler, long minimumFetchInterval, Map<String, String> headers) {
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        return Tasks.forResult(null);
    }
}
