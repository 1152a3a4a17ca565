/*
 * Chooses the process-wide ReflectionFactory once, in the static initializer. The full
 * implementation is loaded by name if it is present; otherwise the basic ReflectionFactory is
 * used, so factory is never null.
 */
package reflect.internal;

import java.util.Objects;

import reflect.ReflectedClass;

public final class Reflection {
    public static final ReflectionFactory factory;

    public static ReflectedClass getOrCreateKotlinClass(Class jClass) {
        Objects.requireNonNull(factory);
        return factory.getOrCreateKotlinClass(jClass);
    }

    static {
        ReflectionFactory created = null;
        try {
            // Any of the caught exceptions, such as the class being absent, leaves created null
            // and triggers the fallback.
            created =
                (ReflectionFactory)
                    Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        if (created == null) {
            created = new ReflectionFactory();
        }
        factory = created;
    }
    public static final ReflectedClass[] EMPTY_ARRAY = new ReflectedClass[0];
}
