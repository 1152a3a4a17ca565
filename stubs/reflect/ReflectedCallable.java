// Stand-in for Kotlin reflection's KCallable (compile-only, dead code).
package reflect;

public interface ReflectedCallable {
}
