/*
 * Captures a target, an owner, a start index and flags at construction. When invoked with a
 * composer and a change value, it forwards all of them to one fixed render path chosen by mode.
 * Modes 0 to 2 treat the target as an ExpoComposeView and pass the captured values and the call
 * arguments through unchanged. Any other mode treats the target as a MediaEvent and the owner as a
 * UIComposableScope and calls render on them.
 */
package app.expo.compose;

import androidx.annotation.NonNull;

import expo.modules.kotlin.views.ExpoComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.props.UIComposableScope;

/**
 * Adapts a composer and its change flags to one of several compose bodies, selected by
 * {@code mode}, while holding the fixed target, owner, index and flags.
 */
public final class ComposeViewBinding implements Function2 {
  public final int mode;
  public final @NonNull Object target;
  public final @NonNull ComposeViewHolder owner;
  public final int startIndex;
  public final int flags;

  public ComposeViewBinding(
    @NonNull Object target,
    @NonNull ComposeViewHolder owner,
    int startIndex,
    int flags,
    int mode
  ) {
    this.mode = mode;
    this.target = target;
    this.owner = owner;
    this.startIndex = startIndex;
    this.flags = flags;
  }

  @Override
  public Object invoke(Object first, Object second) {
    switch (mode) {
      case 0: {
        r0.n_2 composer = (r0.n_2) first;
        int changed = (Integer) second;
        return ExpoComposeView.g((ExpoComposeView) target, owner, startIndex, flags, composer, changed);
      }
      case 1: {
        r0.n_2 composer = (r0.n_2) first;
        int changed = (Integer) second;
        return ExpoComposeView.h((ExpoComposeView) target, owner, startIndex, flags, composer, changed);
      }
      case 2: {
        r0.n_2 composer = (r0.n_2) first;
        int changed = (Integer) second;
        return ExpoComposeView.i((ExpoComposeView) target, owner, startIndex, flags, composer, changed);
      }
      // This branch ignores the second argument. The flags passed on are the captured flags with
      // bit 0 set, run through r0.h_2.E. The casts assume the constructor received a MediaEvent
      // and a UIComposableScope; other objects fail with ClassCastException.
      default: {
        MediaEvent event = (MediaEvent) target;
        UIComposableScope scope = (UIComposableScope) owner;
        r0.n_2 composer = (r0.n_2) first;
        int updatedFlags = r0.h_2.E(flags | 1);
        event.render(scope, startIndex, composer, updatedFlags);
        return Unit.INSTANCE;
      }
    }
  }
}
