// Stand-in for Firebase RemoteConfigComponent.
package remote;

import android.content.Context;

public class RemoteConfigComponent {
    public static RemoteConfig defaultConfig;
    public final Context context;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public RemoteConfig getDefault() {
        if (defaultConfig == null) {
            defaultConfig = new RemoteConfig(context);
        }
        return defaultConfig;
    }
}
