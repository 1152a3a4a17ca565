// Stand-in for an ExoPlayer internal (compile-only, dead code).
package media;

public class Format {
}
