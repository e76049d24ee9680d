/*
 * UpdateResult variant carrying a non-null UpdateFailure rather than a raw exception.
 */
package updates;

import androidx.annotation.NonNull;

import failure.UpdateFailure;

public final class FailureResult extends UpdateResult {
  public final @NonNull UpdateFailure failure;

  public FailureResult(@NonNull UpdateFailure failure) {
    this.failure = failure;
  }
}
