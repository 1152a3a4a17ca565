// Stand-in for kotlin.jvm.internal.ClassBasedDeclarationContainer (compile-only, dead code).
package reflect.internal;

import reflect.DeclarationContainer;

public interface ClassBasedContainer extends DeclarationContainer {
    Class<?> getJClass();
}
