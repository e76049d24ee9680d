/*
 * Keeps one non-null Context, fixed at construction, for code that needs it later.
 */
package updates;

import android.content.Context;

import androidx.annotation.NonNull;

/** Holds an Android {@link Context}. */
public final class ContextHolder {
  public final @NonNull Context context;

  public ContextHolder(@NonNull Context context) {
    this.context = context;
  }
}
