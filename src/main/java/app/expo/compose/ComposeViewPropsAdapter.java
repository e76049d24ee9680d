/*
 * Wraps an ExpoComposeView so that one of two of its static entry points can be passed where a
 * Kotlin two-argument function is expected. The mode fixed at construction picks the entry point,
 * and each call casts its arguments to match it.
 */
package app.expo.compose;

import androidx.annotation.NonNull;

import expo.modules.kotlin.views.ExpoComposeView;

import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * Adapts two-argument members of {@link ExpoComposeView} to {@link Function2}, selected by {@code mode}.
 */
public final class ComposeViewPropsAdapter implements Function2 {
  public final int mode;
  public final @NonNull ExpoComposeView view;

  public ComposeViewPropsAdapter(@NonNull ExpoComposeView view, int mode) {
    this.mode = mode;
    this.view = view;
  }

  @Override
  public Object invoke(Object first, Object second) {
    // Mode 0 expects a String and a Map; any other mode expects a composer and a boxed int. A
    // wrong argument type fails with ClassCastException, and a null second argument in the default
    // branch fails on unboxing.
    switch (mode) {
      case 0: {
        String key = (String) first;
        Map value = (Map) second;
        return ExpoComposeView.a(view, key, value);
      }
      default: {
        r0.n_2 composer = (r0.n_2) first;
        int changed = (Integer) second;
        return ExpoComposeView.c(view, composer, changed);
      }
    }
  }
}
