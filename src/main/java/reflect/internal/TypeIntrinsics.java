package reflect.internal;

import arity.Function0;
import arity.Function1;
import arity.Function2;
import arity.Function3;
import arity.Function4;
import arity.Function5;
import arity.Function6;
import arity.Function7;
import arity.Function8;
import arity.Function9;
import arity.Function10;
import arity.Function11;
import arity.Function12;
import arity.Function13;
import arity.Function14;
import arity.Function15;
import arity.Function16;
import arity.Function17;
import arity.Function18;
import arity.Function19;
import arity.Function20;
import arity.Function21;
import arity.Function22;

import functions.KotlinFunction;

import runtime.Checks;

import sql.SqlUtils;

public final class TypeIntrinsics {

    /**
     * obj must be non-null, since its class name builds the message. The message follows the usual
     * "X cannot be cast to Y" form.
     */
    private static void throwCce(Object obj, String expectedClass) {
        String message = SqlUtils.concat(obj.getClass().getName(), " cannot be cast to ", expectedClass);
        ClassCastException e = new ClassCastException(message);
        Checks.sanitizeStackTrace(e, TypeIntrinsics.class.getName());
        throw  e;
    }

    public static Object castToFunction2(Object o) {
        // Null passes through. A non-function, or a function whose arity is not 2, throws. Arity
        // comes from getArity() for ArityFunction; otherwise it is the first matching FunctionN in
        // order 0 to 22, or -1. For example, an object implementing both Function1 and Function2
        // reports 1 and is rejected.
        if (o != null && (!(o instanceof KotlinFunction) || ((o instanceof ArityFunction ? ((ArityFunction)o).getArity() : o instanceof Function0  ? 0 : (o instanceof Function1  ? 1 : (o instanceof Function2  ? 2 : (o instanceof Function3  ? 3 : (o instanceof Function4  ? 4 : (o instanceof Function5  ? 5 : (o instanceof Function6  ? 6 : (o instanceof Function7  ? 7 : (o instanceof Function8  ? 8 : (o instanceof Function9  ? 9 : (o instanceof Function10  ? 10 : (o instanceof Function11  ? 11 : (o instanceof Function12  ? 12 : (o instanceof Function13  ? 13 : (o instanceof Function14  ? 14 : (o instanceof Function15  ? 15 : (o instanceof Function16  ? 16 : (o instanceof Function17  ? 17 : (o instanceof Function18  ? 18 : (o instanceof Function19  ? 19 : (o instanceof Function20  ? 20 : (o instanceof Function21  ? 21 : (o instanceof Function22  ? 22 : -1))))))))))))))))))))))) != 2))) {
            throwCce(o, "kotlin.jvm.functions.Function2");
        }
        return o;
    }

}
