package reflect.internal;

import kotlin.Function;

/**
 * Generic interface to be implemented by all classes which represent a function with a constant
 * {@link #getArity() arity}. This is used for checked cast of lambdas and function expressions to function
 * types of specific arity.
 */
public interface ArityFunction<R> extends Function<R> {
    /**
     * Number of parameters the function takes; checked casts compare it to the target arity.
     */
    int getArity();
}
