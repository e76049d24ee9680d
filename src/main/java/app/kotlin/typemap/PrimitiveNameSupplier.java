/*
 * Deferred lookup that, when invoked, passes one of two fields of its PrimitiveType to
 * StandardNames.l.a and returns the result. The index chosen at construction picks field a for 0
 * and field b for any other value.
 */
package app.kotlin.typemap;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

/** Resolves one of the two names of a {@link PrimitiveType} through {@link StandardNames}. */
public final class PrimitiveNameSupplier implements Function0 {
  public final PrimitiveType primitiveType;
  public final int arrayIndex;

  public PrimitiveNameSupplier(@NonNull PrimitiveType type, int index) {
    this.arrayIndex = index;
    this.primitiveType = type;
  }

  @Override
  public Object invoke() {
    PrimitiveType type = this.primitiveType;

    switch (arrayIndex) {
      case 0: {
        return StandardNames.l.a(type.a);
      }
      default: {
        return StandardNames.l.a(type.b);
      }
    }
  }
}
