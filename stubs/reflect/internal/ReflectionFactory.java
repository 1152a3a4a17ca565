// Stand-in for kotlin.jvm.internal.ReflectionFactory (compile-only, dead code).
package reflect.internal;

public class ReflectionFactory {
    public String renderLambdaToString(Lambda lambda) {
        return null;
    }
}
