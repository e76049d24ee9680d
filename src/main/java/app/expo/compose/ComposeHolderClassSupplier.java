/*
 * Builds a reflective type handle each time it is invoked, behind the Kotlin Function0 interface,
 * so it can be passed wherever a no-argument supplier is expected.
 */
package app.expo.compose;

import androidx.annotation.NonNull;

import expo.modules.kotlin.views.ComposeFunctionHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

/**
 * Supplies the type {@code ComposeFunctionHolder<PropsIntrospection>}.
 */
public final class ComposeHolderClassSupplier implements Function0 {
  /**
   * Shared instance for mode 0, so callers need not allocate their own.
   */
  public static final @NonNull ComposeHolderClassSupplier instance = new ComposeHolderClassSupplier(0);

  /**
   * Shared instance for mode 1; invoke builds the same value here as for mode 0, because both
   * switch branches make identical calls.
   */
  public static final @NonNull ComposeHolderClassSupplier alternate = new ComposeHolderClassSupplier(1);

  public final int mode;

  public ComposeHolderClassSupplier(int mode) {
    this.mode = mode;
  }

  @Override
  public Object invoke() {
    // Any mode other than 0, including 1, reaches the default branch.
    switch (mode) {
      case 0: {
        KType type = Reflection.e(PropsIntrospection.class);
        return Reflection.f(ComposeFunctionHolder.class, KTypeProjection.Companion.a(type));
      }
      default: {
        KType type = Reflection.e(PropsIntrospection.class);
        return Reflection.f(ComposeFunctionHolder.class, KTypeProjection.Companion.a(type));
      }
    }
  }
}
