// Stand-in for an ExoPlayer internal (compile-only, dead code).
package source;

import java.util.Map;

public class MediaLoader {
    public static Map<String, String> defaultHeaders;

    public void finishPrepare() {
    }
}
