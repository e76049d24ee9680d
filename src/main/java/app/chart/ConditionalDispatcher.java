/*
 * Composable callback that draws either a recognize button or a recurring toggle from the same
 * enabled and loading flags and one stored action. invoke takes the composer, drops its integer
 * second argument after the cast, and passes d1.b_2.v(1) as flags.
 */
package app.chart;

import app.billing.PaymentScreensKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConditionalDispatcher implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final boolean loading;
    // A Function0 for kind 0, a Function1 otherwise.
    public final Function action;

    public ConditionalDispatcher(boolean enabled, boolean loading, Function action, int i, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.loading = loading;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // If kind 0 is built with an action that is not a Function0, this cast throws
                // ClassCastException at draw time; the default branch likewise needs a Function1.
                Function0 onClick = (Function0) this.action;
                d1.t_2 it = (d1.t_2) obj;
                ((Number) obj2).intValue();
                int flags = d1.b_2.v(1);
                ChartUiKt.RecognizeButton(this.enabled, this.loading, onClick, it, flags);
                break;
            default:
                Function1 onToggle = (Function1) this.action;
                d1.t_2 it2 = (d1.t_2) obj;
                ((Number) obj2).intValue();
                int flags2 = d1.b_2.v(1);
                PaymentScreensKt.RecurringToggle(this.enabled, this.loading, onToggle, it2, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
