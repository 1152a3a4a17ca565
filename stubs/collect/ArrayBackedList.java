// Stand-in for Guava RegularImmutableList as shaded in ExoPlayer (compile-only, dead code).
package collect;

public interface ArrayBackedList {
    Object get(int index);
}
