// Stand-in for an ExoPlayer internal (compile-only, dead code).
package text;

import decoder.OutputBuffer;

public class SubtitleBuffer extends OutputBuffer {
}
