/*
 * Container view whose layout pass does nothing, so children keep whatever bounds they already
 * have. Measuring is left to the inherited ViewGroup behavior.
 */
package app.expo.compose;

import android.content.Context;
import android.view.ViewGroup;

/** ViewGroup that does not position its children itself. */
public final class ComposeLayoutGroup extends ViewGroup {
  public ComposeLayoutGroup(Context context) {
    super(context);
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    // Intentionally empty: children are not laid out here.
  }
}
