/*
 * Runs one of five click behaviours, chosen by kind, from a boolean, a target object, a callback
 * and one extra argument captured at construction. Kinds 0 and 2 choose between launching
 * coroutine work and running the callback; kinds 1, 3 and 4 run the callback only when enabled is
 * false. The result is always Unit.INSTANCE.
 */
package app.ui;

import app.analytics.AnalyticsTracker;
import app.archive.ChartTab;
import app.archive.ProfileField;
import app.coroutines.CoroutineLauncher;
import app.gesture.GestureScope;
import app.haptic.HapticFeedbackHolder;

import com.galtator.www.account.AccountChatKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click/effect lambda whose behaviour is selected by {@code kind}; most kinds either run the
 * captured action or do something else depending on {@code enabled}.
 */
public final class ActionThunk implements Function0 {
    public final boolean enabled;
    public final Object target;
    public final Function action;
    public final Object argument;
    public final int kind;

    public ActionThunk(boolean enabled, Object target, Function action, Object argument, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.target = target;
        this.action = action;
        this.argument = argument;
    }

    /**
     * Fills the same fields as the other constructor, with the action taken second and the target
     * third.
     */
    public ActionThunk(boolean enabled, Function0 action, Object target, Object argument, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                oc.y_2 coroutineScope = (oc.y_2) this.target;
                Function0 function0 = (Function0) this.action;
                GestureScope chatListState = (GestureScope) this.argument;
                // When enabled, the callback is skipped and a ScrollAnimateLambda for the captured
                // GestureScope is launched in the coroutine scope; when disabled, only the
                // callback runs.
                if (this.enabled) {
                    CoroutineLauncher.launch(coroutineScope, null, null, new ScrollAnimateLambda(chatListState, null, 0), 3);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Function0 function02 = (Function0) this.action;
                d1.d3_2 state = (d1.f1_2) this.target;
                d1.d3_2 state2 = (d1.f1_2) this.argument;
                // The callback runs only when enabled is false and both states currently hold
                // null; if either holds an Integer, for example 3, nothing happens.
                if (!this.enabled && ((Integer) state.getValue()) == null && ((Integer) state2.getValue()) == null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                Function0 function03 = (Function0) this.action;
                oc.y_2 coroutineScope2 = (oc.y_2) this.target;
                HapticFeedbackHolder entry = (HapticFeedbackHolder) this.argument;
                if (this.enabled) {
                    // Enabled hands the HapticFeedbackHolder to launchStateUpdate in the captured
                    // scope instead of running the callback.
                    AccountChatKt.launchStateUpdate(coroutineScope2, entry);
                } else {
                    function03.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.target;
                Function1 function1 = (Function1) this.action;
                ChartTab agentType = (ChartTab) this.argument;
                if (!this.enabled) {
                    // Tracking comes before the callback, so the event is recorded even if the
                    // callback throws.
                    analyticsTracker.track(26);
                    function1.invoke(agentType);
                }
                return Unit.INSTANCE;
            // Same as case 3 but with a ProfileField argument; reached by every kind other than 0
            // to 3.
            default:
                AnalyticsTracker analytics = (AnalyticsTracker) this.target;
                Function1 function12 = (Function1) this.action;
                ProfileField agentType2 = (ProfileField) this.argument;
                if (!this.enabled) {
                    analytics.track(26);
                    function12.invoke(agentType2);
                }
                return Unit.INSTANCE;
        }
    }
}
