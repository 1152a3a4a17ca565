package reflect.internal;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for lambdas with a fixed arity; their string form comes from the reflection factory.
 */
public abstract class Lambda<R> implements ArityFunction<R>, Serializable {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        // Rendering is delegated to the factory chosen at startup. A null result throws instead of
        // being returned.
        String rendered = Reflection.factory.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
