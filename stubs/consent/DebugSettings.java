// Stand-in for UMP ConsentDebugSettings.
package consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DebugSettings {
    public static class Builder {
        public int debugGeography;
        public List<String> testDeviceIds = new ArrayList<>();

        public Builder(Context context) {
        }

        /**
         * Ignores debugGeography and testDeviceIds, unlike UMP.
         */
        public DebugSettings build() {
            return new DebugSettings();
        }
    }
}
