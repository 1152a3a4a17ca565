// Stand-in for Kotlin reflection's KProperty (compile-only, dead code).
package reflect;

public interface ReflectedProperty extends ReflectedCallable {
}
