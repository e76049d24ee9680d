/*
 * Lifecycle observer whose reaction depends on kind. Kind 0 resets a LoginFormState on pause. Kind
 * 1 keeps StartTracker.started true between start and stop. Any other kind copies the event's
 * target state into a LifecycleStateHolder and dispatches it. target must have the type its kind
 * expects, or onStateChanged throws ClassCastException on the first event.
 */
package com.galtator.www.account;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import state.LifecycleStateHolder;
import tracking.StartTracker;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleObserverAdapter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(final LifecycleOwner owner, final Lifecycle.Event event) {
        switch (this.kind) {
            default: {
                final LifecycleStateHolder holder = (LifecycleStateHolder)this.target;
                // The state is stored before dispatchState runs, so the dispatch sees the new
                // value.
                holder.currentState = event.getTargetState();
                holder.dispatchState();
                return;
            }
            case 0: {
                final LoginFormState formState = (LoginFormState)this.target;
                if (event == Lifecycle.Event.ON_PAUSE) {
                    formState.reset();
                }
                return;
            }
            case 1: {
                final StartTracker tracker = (StartTracker)this.target;
                // Events other than ON_START and ON_STOP leave started unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    tracker.started = true;
                }
                else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.started = false;
                }
                return;
            }
        }
    }
}
