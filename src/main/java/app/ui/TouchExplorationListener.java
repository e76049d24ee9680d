/*
 * Touch-exploration listener with two behaviours picked by kind: kind 0 stores the new enabled
 * flag in a MutableState, while any other kind ignores the flag and reloads the
 * AccessibilityState's enabled service list. The target must match the kind or the cast throws.
 */
package app.ui;

import android.view.accessibility.AccessibilityManager;

import d1.MutableState;
import r2.AccessibilityState;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int kind;
    public final Object target;

    public TouchExplorationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.valueOf(z));
                return;
            default:
                AccessibilityState accessibilityState = (AccessibilityState) this.target;
                // Passing -1 sets every feedback-type bit, so services of all feedback types are
                // listed.
                accessibilityState.serviceList = accessibilityState.manager.getEnabledAccessibilityServiceList(-1);
                return;
        }
    }
}
