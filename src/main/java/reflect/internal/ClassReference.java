/*
 * Wraps a Java class as a class-based container. Equality and hashing follow the wrapped Class
 * alone, and the string form notes that full reflection is unavailable.
 */
package reflect.internal;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements ClassBasedContainer {

    public final Class<?> jClass;


    public ClassReference(Class jClass) {
        // A null class is rejected here, so getJClass and hashCode never see null.
        Intrinsics.checkNotNullParameter(jClass, "jClass");

        this.jClass = jClass;
    }

    @Override
    public final Class<?> getJClass() {
        return jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ClassReference && Intrinsics.areEqual(jClass, ((ClassReference) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
