// Stand-in for an ExoPlayer internal (compile-only, dead code).
package decoder;

public class OutputBuffer {
    public void clear() {
    }

    public interface Owner {
        void onItemAdded(OutputBuffer buffer);
    }
}
