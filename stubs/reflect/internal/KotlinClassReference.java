// Stand-in for kotlin.jvm.internal.ClassReference (compile-only, dead code).
package reflect.internal;

import reflect.ReflectedClass;

public class KotlinClassReference implements ReflectedClass {
    public KotlinClassReference(Class<?> jClass) {
    }
}
