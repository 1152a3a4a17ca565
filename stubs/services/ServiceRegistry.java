// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package services;

import android.media.AudioManager;

public class ServiceRegistry {
    public static ServiceRegistry INSTANCE;
    public AudioHelper audioHelper;
    public AppVolume appVolume;
    public utils.DeviceUtil deviceUtil;

    public static class AudioHelper {
        public int queryVolume(AudioManager audioManager) {
            return 0;
        }
    }

    public static class AppVolume {
        public float getVolume() {
            return 0;
        }

        public boolean isMuted() {
            return false;
        }
    }
}
