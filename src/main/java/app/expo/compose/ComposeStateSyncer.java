/*
 * Couples a view with a single callback slot. Each setCallback call stores the callback and arms
 * two deferred triggers on the view: a pre-draw listener and a posted runnable, both built with
 * this syncer as their argument. Re-registration first removes the previous listener and the
 * pending post, so repeated calls do not queue extra work. Once the view has been collected, only
 * the callback is updated.
 */
package app.expo.compose;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.uimanager.b0_2;

import expo.modules.kotlin.jni.fabric.NativeStatePropsGetter;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

import listeners.PreDrawCallback;

/**
 * Schedules work for a {@link StateView} through a pre-draw listener on its
 * {@code ViewTreeObserver} and a runnable posted to the view, delivering to a single
 * registered {@link #setCallback callback}.
 *
 * <p>The view is held weakly; once it is gone, registration does not schedule anything.
 */
public final class ComposeStateSyncer {
  /** Weak reference to the view being observed. */
  public final @NonNull WeakReference<StateView> viewReference;

  public final @NonNull NativeStatePropsGetter propsGetter;

  /** The single registered callback. */
  public @Nullable Function1 callback;

  /**
   * The current pre-draw listener, kept so that a new registration replaces it instead
   * of adding a duplicate.
   */
  public @Nullable PreDrawCallback preDrawListener;

  /** Runnable that is reposted to the view on every registration. */
  public final @NonNull b0_2 postRunnable;

  /**
   * Holds the view weakly so this syncer does not keep it alive. The runnable is created once here
   * so that later removeCallbacks calls match the same instance that was posted.
   */
  public ComposeStateSyncer(@NonNull StateView view) {
    viewReference = new WeakReference<>(view);
    propsGetter = new NativeStatePropsGetter();
    postRunnable = new b0_2(this, 12);
  }

  /**
   * Stores {@code cb} as the callback and, while the view is still alive, replaces the
   * pre-draw listener and reposts the runnable.
   */
  public void setCallback(@NonNull Function1 cb) {
    // The callback is stored before the view check, so it replaces the old one even when nothing
    // gets scheduled.
    this.callback = cb;

    StateView view = viewReference.get();

    if (view == null) {
      return;
    }

    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

    // A dead observer cannot accept listeners. Treating it as absent skips only the listener step;
    // the runnable is still posted below.
    if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
      viewTreeObserver = null;
    }

    if (viewTreeObserver != null) {
      if (preDrawListener != null) {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener);
      }

      preDrawListener = new PreDrawCallback(this, 4);

      viewTreeObserver.addOnPreDrawListener(preDrawListener);
    }

    b0_2 runnable = postRunnable;

    // Removing the pending post before reposting means back-to-back registrations leave a single
    // queued run instead of one per call.
    view.removeCallbacks(runnable);

    view.post(runnable);
  }
}
