/*
 * Single shared implementation of ComposeViewHolder with no fields and no overridden members.
 */
package app.expo.compose;

import androidx.annotation.NonNull;

/**
 * Shared stateless instance of {@link ComposeViewHolder}.
 */
public final class NoopComposeCallbacks implements ComposeViewHolder {
  public static final @NonNull NoopComposeCallbacks INSTANCE = new NoopComposeCallbacks();
}
