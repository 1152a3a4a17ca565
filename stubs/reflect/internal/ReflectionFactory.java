// Stand-in for kotlin.jvm.internal.ReflectionFactory (compile-only, dead code).
package reflect.internal;

import reflect.ReflectedClass;

public class ReflectionFactory {
    /**
     * Null here; Kotlin returns the lambda's type as text.
     */
    public String renderLambdaToString(Lambda lambda) {
        return null;
    }

    public ReflectedClass getOrCreateKotlinClass(Class jClass) {
        return new KotlinClassReference(jClass);
    }
}
