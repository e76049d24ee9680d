/*
 * UpdateResult variant carrying the exception that produced it.
 */
package updates;

import androidx.annotation.NonNull;

public final class ErrorResult extends UpdateResult {
  public final @NonNull Exception cause;

  public ErrorResult(@NonNull Exception e) {
    this.cause = e;
  }
}
