// Stand-in for an ExoPlayer internal (compile-only, dead code).
package codec;

public class AsyncCodecCallback {
    public final Object lock = new Object();
    public boolean shutDown;
    public long pendingFlushCount;

    public void flushInternal() {
    }

    public void setInternalException(IllegalStateException exception) {
    }
}
