// Stand-in for Firebase remote config's activate step: there are no values, so activation succeeds at once.
package activation;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import remote.RemoteConfig;

public class ConfigContinuation implements SuccessContinuation<Void, Boolean> {
    public ConfigContinuation(RemoteConfig config) {
    }

    @Override
    public Task<Boolean> then(Void result) {
        // Always true, unlike Firebase, which reports false when there is nothing new to activate.
        return Tasks.forResult(true);
    }
}
