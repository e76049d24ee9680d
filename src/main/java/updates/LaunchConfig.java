/*
 * Immutable bundle of a launch token that may be null, a context and a debug flag, all set once by
 * the constructor.
 */
package updates;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds a {@link LaunchToken}, an Android {@link Context} and a flag.
 */
public final class LaunchConfig {
  @Nullable
  public final LaunchToken launchToken;

  @NonNull
  public final Context context;

  public final boolean isDebug;

  public LaunchConfig(@Nullable LaunchToken launchToken, @NonNull Context context, boolean isDebug) {
    this.launchToken = launchToken;
    this.context = context;
    this.isDebug = isDebug;
  }
}
