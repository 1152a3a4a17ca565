// Stand-in for Kotlin reflection's KClass (compile-only, dead code).
package reflect;

public interface ReflectedClass extends DeclarationContainer {
}
