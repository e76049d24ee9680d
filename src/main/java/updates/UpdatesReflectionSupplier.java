/*
 * Bundles several no-argument suppliers for the updates module into one class; the kind field,
 * fixed per shared instance, selects the branch of invoke. Kind 0 and any unknown kind read the
 * global controller from UpdatesHelper and, when both it and its handler exist, call the handler
 * with null. Kinds 1 to 7 return the results of Kotlin Reflection calls on ReloadScreenOptions,
 * String, long, the configuration override parameter class and Map.
 */
package updates;

import androidx.annotation.NonNull;

import expo.modules.updates.UpdatesModule;
import expo.modules.updates.reloadscreen.ReloadScreenOptions;

import format.MessageFormatter;

import handler.UpdatesHandler;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

/**
 * Supplies reflective class and type handles used by the updates module, and an action
 * that passes {@code null} to the current controller's handler.
 */
public final class UpdatesReflectionSupplier implements Function0<Object> {
  /**
   * Each shared instance is named for its branch in invoke. An unmatched kind falls through to the
   * controller action rather than failing.
   */
  public static final @NonNull UpdatesReflectionSupplier resetController = new UpdatesReflectionSupplier(0);
  public static final @NonNull UpdatesReflectionSupplier reloadScreenOptions = new UpdatesReflectionSupplier(1);
  public static final @NonNull UpdatesReflectionSupplier reloadScreenOptionsCopy = new UpdatesReflectionSupplier(2);
  public static final @NonNull UpdatesReflectionSupplier stringJavaClass = new UpdatesReflectionSupplier(3);
  public static final @NonNull UpdatesReflectionSupplier stringKotlinClass = new UpdatesReflectionSupplier(4);
  public static final @NonNull UpdatesReflectionSupplier longJavaClass = new UpdatesReflectionSupplier(5);
  public static final @NonNull UpdatesReflectionSupplier overrideParamKotlinClass = new UpdatesReflectionSupplier(6);
  public static final @NonNull UpdatesReflectionSupplier stringMapType = new UpdatesReflectionSupplier(7);

  public final int kind;

  public UpdatesReflectionSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke() {
    return switch (kind) {
      case 0 -> {
        // The controller is read on every call, so a controller set later is picked up. A null
        // controller or a null handler makes the call do nothing, and a controller that is not an
        // UpdatesController fails the cast.
        Object controller = UpdatesHelper.controller;
        if (controller != null) {
          UpdatesHandler handler = ((UpdatesController) controller).getHandler();
          if (handler != null) handler.handle(null);
        }

        yield Unit.INSTANCE;
      }

      // Kinds 1 and 2 make the same call and return equal handles.
      case 1 -> Reflection.b(ReloadScreenOptions.class);
      case 2 -> Reflection.b(ReloadScreenOptions.class);
      case 3 -> Reflection.e(String.class);
      case 4 -> Reflection.b(String.class);
      case 5 -> Reflection.e(long.class);
      case 6 -> Reflection.b(UpdatesModule.UpdatesConfigurationOverrideParam.class);
      // Builds the Map handle from two String-based projections. The key uses
      // MessageFormatter.invariantProjection with KTypeProjection.c, and the value uses
      // KTypeProjection.Companion.a.
      case 7 -> Reflection.c(Map.class, MessageFormatter.invariantProjection(String.class, KTypeProjection.c), KTypeProjection.Companion.a(Reflection.e(String.class)));
      // Same as kind 0, so an out-of-range kind still runs the controller action.
      default -> {
        Object controller = UpdatesHelper.controller;
        if (controller != null) {
          UpdatesHandler handler = ((UpdatesController) controller).getHandler();
          if (handler != null) handler.handle(null);
        }

        yield Unit.INSTANCE;
      }
    };
  }
}
