/*
 * Composable callback for two buttons that follow one pattern: each button is enabled exactly when
 * disabled is false. Drawing is skipped through composer.Z() when the low two bits of the second
 * argument are 2 and composer.F() is true. The constructor's argument order sets kind.
 */
package app.chart;

import app.billing.StyleDefaults;
import app.ui.ClickHandlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import z0.c2_2;

public final class ChartHistoryContent implements Function2 {
    // Set by the chosen constructor.
    public final int kind;
    public final Function0 onClick;
    public final boolean disabled;

    /**
     * (Function0, boolean) gives kind 0, the button tagged "chart.history"; (boolean, Function0)
     * gives kind 1, the button tagged "payment.orders.open".
     */
    public ChartHistoryContent(Function0 onClick, boolean disabled) {
        this.kind = 0;
        this.onClick = onClick;
        this.disabled = disabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // Only kind 0 passes onClick through ClickHandlers.rememberOnClick; kind 1
                    // hands its onClick to c2_2.j unchanged.
                    Function0 handler = ClickHandlers.rememberOnClick(null, this.onClick, composer, 0, 1);
                    // The content is ChartComposableKeys.removeKey, which wraps
                    // ChartIconContent.historyIcon, so this button draws the history image.
                    c2_2.e(handler, androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.d_2.n(q1.p.a, 44), "chart.history"), !this.disabled, null, null, ChartComposableKeys.removeKey, composer, 1572912, 56);
                }
                return Unit.INSTANCE;
            default:
                d1.t_2 composer2 = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    boolean z = this.disabled;
                    q1.s_2 modifierA = androidx.compose.ui.platform.a_2.a(q1.p.a, "payment.orders.open");
                    l1.c_2 composableLambda = StyleDefaults.defaultStyle;
                    c2_2.j(this.onClick, modifierA, !z, null, null, null, composableLambda, composer2, 805306416, 504);
                }
                return Unit.INSTANCE;
        }
    }

    public ChartHistoryContent(boolean disabled, Function0 onClick) {
        this.kind = 1;
        this.disabled = disabled;
        this.onClick = onClick;
    }
}
