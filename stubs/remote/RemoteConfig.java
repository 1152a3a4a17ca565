// Stand-in for FirebaseRemoteConfig: no network and no values; every key reads "".
package remote;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import helpers.SyncExecutor;

import java.util.concurrent.Executor;

public class RemoteConfig {
    public final Executor executor = SyncExecutor.INSTANCE;
    public final ConfigFetchHandler fetchHandler;

    public RemoteConfig(Context context) {
        fetchHandler = new ConfigFetchHandler(context);
    }

    /**
     * Does nothing here; Firebase returns a Task that completes once configs load.
     */
    public void ensureInitialized() {
    }

    public String getString(String key) {
        return "";
    }
}
