// Stand-in for an ExoPlayer internal (compile-only, dead code).
package intents;

import android.content.Intent;

public interface IntentReceiver {
    void onIntent(Intent intent);
}
