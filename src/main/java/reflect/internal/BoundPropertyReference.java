/*
 * A property reference bound to one receiver. invoke returns AdCounter.getClassSimpleName for that
 * receiver, and the reference reflects as itself, so it prints the plain property text.
 */
package reflect.internal;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import common.AdCounter;

import naming.ClassNames;

import reflect.ReflectedCallable;

public class BoundPropertyReference extends PropertyReference implements Function0 {

  public BoundPropertyReference(Object receiver) {
    super(receiver);
  }

  @Override
  public final ReflectedCallable computeReflected() {
    Objects.requireNonNull(Reflection.factory);
    return this;
  }

  @Override
  public final Object invoke() {
    // The cast requires this object to be a ClassNames.SimpleNameReference; any other subclass
    // throws ClassCastException here.
    return AdCounter.getClassSimpleName(((ClassNames.SimpleNameReference) this).receiver);
  }
}
