package reflect.internal;

import java.io.Serializable;

/**
 * Mutable holder for a single object reference.
 */
public final class ObjectRef<T> implements Serializable {

  public T element;

    @Override
    public final String toString() {
        // An empty holder prints "null" instead of throwing.
        return String.valueOf(element);
    }
}
