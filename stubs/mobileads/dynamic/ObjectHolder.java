// Stand-in for a Google Mobile Ads internal (compile-only, dead code).
package mobileads.dynamic;

public class ObjectHolder<T> {
    public ObjectHolder(T object) {
    }
}
