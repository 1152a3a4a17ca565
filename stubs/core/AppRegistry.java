// Stand-in for FirebaseApp: no services; it only hands out the remote config component.
package core;

import android.content.Context;

import remote.RemoteConfigComponent;

public class AppRegistry {
    public static AppRegistry instance;
    public Context context;

    public static void initialize(Context context) {
        instance = new AppRegistry();
        instance.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static AppRegistry getInstance() {
        // The real registry starts itself with the app (through a content provider).
        if (instance == null) {
            initialize(android.app.AppGlobals.getInitialApplication());
        }
        return instance;
    }

    public <T> T get(Class<T> type) {
        // Only remote config; other types throw ClassCastException.
        return type.cast(new RemoteConfigComponent(context));
    }
}
