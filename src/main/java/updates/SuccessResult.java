/*
 * UpdateResult variant carrying a parsed UpdatePayload, which may be null even though the result
 * is a success.
 */
package updates;

import androidx.annotation.Nullable;

import payload.UpdatePayload;

public final class SuccessResult extends UpdateResult {
  public final @Nullable UpdatePayload parsed;

  public SuccessResult(@Nullable UpdatePayload parsed) {
    this.parsed = parsed;
  }
}
