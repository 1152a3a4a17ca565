// Stand-in for an ExoPlayer internal (compile-only, dead code).
package codec;

import java.util.regex.Pattern;

public class CodecUtil {
    public static Pattern codecPattern;

    public interface ScoreProvider {
        int getScore(Object info);
    }

    public static class QueryException extends Exception {
    }
}
