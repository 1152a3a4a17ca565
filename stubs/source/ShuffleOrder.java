// Stand-in for an ExoPlayer internal (compile-only, dead code).
package source;

public interface ShuffleOrder {
    int getLength();

    int getFirstIndex();

    int getLastIndex();

    int getNextIndex(int index);

    int getPreviousIndex(int index);
}
