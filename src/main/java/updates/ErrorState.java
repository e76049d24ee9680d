/*
 * UpdateState variant holding the exception that put it in error.
 */
package updates;

import androidx.annotation.NonNull;

public final class ErrorState extends UpdateState {
  public final @NonNull Exception cause;

  public ErrorState(@NonNull Exception cause) {
    this.cause = cause;
  }
}
