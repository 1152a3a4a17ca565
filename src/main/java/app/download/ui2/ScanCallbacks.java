package app.download.ui2;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Nothing to do once the media store has rescanned a deleted file.
 */
public final class ScanCallbacks implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * One shared instance is enough because the listener keeps no state.
     */
    public static final ScanCallbacks INSTANCE = new ScanCallbacks();

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
