// Stand-in for FirebaseRemoteConfigSettings.
package remote;

public class RemoteConfigSettings {
    public RemoteConfigSettings(Builder builder) {
    }

    public static class Builder {
        public long minimumFetchIntervalSeconds;
    }
}
