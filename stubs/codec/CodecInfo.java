// Stand-in for an ExoPlayer internal (compile-only, dead code).
package codec;

import media.Format;

public class CodecInfo {
    public boolean isSupported(Format format) throws CodecUtil.QueryException {
        // Always false, whatever the format.
        return false;
    }
}
