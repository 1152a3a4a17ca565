// Stand-in for an ExoPlayer internal (compile-only, dead code).
package decoder;

public class BaseDecoder {
    public final Object lock = new Object();
    public OutputBuffer[] availableBuffers;
    public int availableCount;

    public void notifyDecodeLoop() {
    }
}
