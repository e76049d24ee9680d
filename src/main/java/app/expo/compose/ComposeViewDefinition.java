/*
 * Contract a Compose view exposes: a non-null name plus the strategy that defines its callbacks,
 * both read through getters.
 */
package app.expo.compose;

import androidx.annotation.NonNull;

/**
 * Describes a Compose view by its name and its callbacks definition.
 */
public interface ComposeViewDefinition {
  @NonNull
  String getName();

  @NonNull
  PropsStrategy getCallbacksDefinition();
}
