// Stand-in for a Kotlin-generated property reference class (compile-only, dead code).
package naming;

import reflect.internal.BoundPropertyReference;

public class ClassNames {
    public static class SimpleNameReference extends BoundPropertyReference {
        public SimpleNameReference(Object receiver) {
            super(receiver);
        }
    }
}
