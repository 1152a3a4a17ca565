// Stand-in for an ExoPlayer internal (compile-only, dead code).
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class TextureSurfaceView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public Iterable<SurfaceListener> listeners;

    public interface SurfaceListener {
        void onSurfaceChanged(Surface surface);
    }
}
