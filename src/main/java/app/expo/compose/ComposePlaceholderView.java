/*
 * View subclass that adds only the context constructor; drawing, measuring and touch handling come
 * unchanged from View.
 */
package app.expo.compose;

import android.content.Context;
import android.view.View;

/**
 * Plain view without behavior of its own.
 */
public final class ComposePlaceholderView extends View {
  public ComposePlaceholderView(Context context) {
    super(context);
  }
}
