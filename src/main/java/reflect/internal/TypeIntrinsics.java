/*
 * Checks at run time that an object can serve as a two-argument function, and throws a
 * ClassCastException with a cast-style message when it cannot. A null argument passes through
 * unchanged.
 */
package reflect.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;

import kotlin.Function;

import runtime.Checks;

public final class TypeIntrinsics {

    /**
     * Builds a message such as "Foo cannot be cast to kotlin.jvm.functions.Function2" and passes
     * the exception to Checks.sanitizeStackTrace with this class's name before throwing it.
     */
    private static void throwCce(Object obj, String expectedClass) {
        String message = obj.getClass().getName() + " cannot be cast to " + expectedClass;
        ClassCastException e = new ClassCastException(message);
        Checks.sanitizeStackTrace(e, TypeIntrinsics.class.getName());
        throw  e;
    }

    public static Object castToFunction2(Object o) {
        // The arity comes from getArity when the object is an ArityFunction. Otherwise it comes
        // from the first FunctionN interface matched in order 0 to 22, and is -1 when none match.
        // Anything that is not a Function, or whose arity is not 2, throws. For example, a Lambda
        // with arity 2 passes, a plain Function1 gives 1 and throws, and an object implementing
        // both Function0 and Function2 gives 0 and throws.
        if (o != null && (!(o instanceof Function) || ((o instanceof ArityFunction ? ((ArityFunction)o).getArity() : o instanceof Function0  ? 0 : (o instanceof Function1  ? 1 : (o instanceof Function2  ? 2 : (o instanceof Function3  ? 3 : (o instanceof Function4  ? 4 : (o instanceof Function5  ? 5 : (o instanceof Function6  ? 6 : (o instanceof Function7  ? 7 : (o instanceof Function8  ? 8 : (o instanceof Function9  ? 9 : (o instanceof Function10  ? 10 : (o instanceof Function11  ? 11 : (o instanceof Function12  ? 12 : (o instanceof Function13  ? 13 : (o instanceof Function14  ? 14 : (o instanceof Function15  ? 15 : (o instanceof Function16  ? 16 : (o instanceof Function17  ? 17 : (o instanceof Function18  ? 18 : (o instanceof Function19  ? 19 : (o instanceof Function20  ? 20 : (o instanceof Function21  ? 21 : (o instanceof Function22  ? 22 : -1))))))))))))))))))))))) != 2))) {
            throwCce(o, "kotlin.jvm.functions.Function2");
        }
        // The same reference is returned uncast, so the caller does its own cast.
        return o;
    }

}
