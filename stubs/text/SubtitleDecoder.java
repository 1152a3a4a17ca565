// Stand-in for an ExoPlayer internal (compile-only, dead code).
package text;

import decoder.BaseDecoder;

public class SubtitleDecoder extends BaseDecoder {
}
