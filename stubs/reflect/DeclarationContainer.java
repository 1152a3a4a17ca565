// Stand-in for Kotlin reflection's KDeclarationContainer (compile-only, dead code).
package reflect;

public interface DeclarationContainer {
}
