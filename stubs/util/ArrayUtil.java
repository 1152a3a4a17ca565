// Stand-in for an ExoPlayer internal (compile-only, dead code).
package util;

public class ArrayUtil {
    public static int floorIndex(int[] array, int value) {
        return 0;
    }
}
