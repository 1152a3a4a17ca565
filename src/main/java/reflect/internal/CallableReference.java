/*
 * Holds what identifies a callable reference: receiver, owning class, name, JVM signature and a
 * top-level flag. It resolves the owner to a container on demand. The no-argument form has no
 * owner, while the receiver form always describes AdCounter's classSimpleName getter. Subclasses
 * supply computeReflected, whose result they may cache in the transient reflected field.
 */
package reflect.internal;

import java.io.Serializable;
import java.util.Objects;

import common.AdCounter;

import reflect.DeclarationContainer;
import reflect.ReflectedCallable;

public abstract class CallableReference implements ReflectedCallable, Serializable {

  public final Object receiver;

  public final Class owner;
  public final String name;
  public final String signature;
  public final boolean isTopLevel;

  /**
   * A sentinel that marks an unbound reference, so that a real null receiver stays distinguishable
   * from having no receiver.
   */
  public static final class NoReceiver implements Serializable {
    public static final NoReceiver INSTANCE = new NoReceiver();
  }

  public CallableReference() {
    this.receiver = NoReceiver.INSTANCE;
    this.owner = null;
    this.name = null;
    this.signature = null;
    this.isTopLevel = false;
  }

  // Bound reference to the classSimpleName property of the given receiver.
  public CallableReference(Object receiver, boolean isTopLevel) {
    this.receiver = receiver;
    this.owner = AdCounter.class;
    this.name = "classSimpleName";
    this.signature = "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;";
    this.isTopLevel = isTopLevel;
  }

  public abstract ReflectedCallable computeReflected();

  /**
   * Transient, so it is empty after deserialization and must be recomputed.
   */
  public transient ReflectedCallable reflected;

  public final DeclarationContainer getOwner() {
    // Unbound references built by the no-argument constructor have no owner and yield null.
    if (owner == null) return null;

    // Top-level owners are wrapped directly in a ClassReference; others go through the reflection
    // factory.
    if (isTopLevel) {
      Objects.requireNonNull(Reflection.factory);
      return new ClassReference(owner);
    } else {
      return Reflection.getOrCreateKotlinClass(owner);
    }
  }
}
