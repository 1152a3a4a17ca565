// Stand-in for the FirebaseRemoteConfig setConfigSettingsAsync task: there is nothing to store.
package settings;

import java.util.concurrent.Callable;

import remote.RemoteConfig;
import remote.RemoteConfigSettings;

public class SettingsTask implements Callable<Void> {
    public SettingsTask(RemoteConfig config, RemoteConfigSettings settings, int kind) {
    }

    @Override
    public Void call() {
        return null;
    }
}
