/*
 * Adds property equality, hashing and text to callable references. Two property references match
 * when owner, name, signature and receiver agree. Against any other ReflectedProperty, the
 * comparison is made with this reference's reflected form, which is computed once and cached in
 * reflected.
 */
package reflect.internal;

import reflect.ReflectedCallable;
import reflect.ReflectedProperty;

import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyReference extends CallableReference implements ReflectedProperty {
    public final boolean selfReflected;

    public PropertyReference() {
        selfReflected = false;
    }

    public PropertyReference(Object receiver) {
        super(receiver, true);
        selfReflected = false;
    }


    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof PropertyReference) {
            PropertyReference otherProperty = (PropertyReference) other;
            return
                    getOwner().equals(otherProperty.getOwner()) &&
                            name.equals(otherProperty.name) &&
                            signature.equals(otherProperty.signature) &&
                            Intrinsics.areEqual(receiver, otherProperty.receiver);
        }
        if (other instanceof ReflectedProperty) {
            ReflectedCallable result;
            // Both constructors set selfReflected to false, so this takes the cache path:
            // computeReflected runs on first need and its result is stored.
            if (selfReflected) {
                result = this;
            } else {
                result = reflected;
                if (result == null) {
                    result = computeReflected();
                    reflected = result;
                }
            }
            // The call is reversed, so the other property's equals decides.
            return other.equals(result);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The receiver is left out of the hash, which equals still allows because equal references
        // share owner, name and signature. For example, owner 1, name 2 and signature 3 hash to (2
        // + 1·31)·31 + 3 = 1026.
        int ownerHash = getOwner().hashCode() * 31;
        int nameHash = (name.hashCode() + ownerHash) * 31;
        return signature.hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        ReflectedCallable result;
        if (selfReflected) {
            result = this;
        } else {
            result = reflected;
            if (result == null) {
                result = computeReflected();
                reflected = result;
            }
        }
        // A subclass whose computeReflected returns itself, as BoundPropertyReference does, gets
        // the fallback text, for example "property classSimpleName (Kotlin reflection is not
        // available)".
        if (result != this) {
            return result.toString();
        }
        else {
            return "property " + name + " (Kotlin reflection is not available)";
        }
    }
}
