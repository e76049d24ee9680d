/*
 * Function2 that captures the arguments of PaymentScreensKt.PlanCard and calls it again with the
 * composer it receives, in the same order as the fields.
 */
package app.billing;

import d1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.StateFactory;

public final class PaywallContentLambda implements Function2 {
    public final ClassicDetail plan;
    public final PaymentQuote quote;
    public final boolean selected;
    public final boolean enabled;
    public final boolean loading;
    public final boolean highlighted;
    public final Function0<Unit> onClick;

    /**
     * changed is not stored, so the flags are always StateFactory.updateFlags(1) whatever the
     * caller passes.
     */
    public PaywallContentLambda(ClassicDetail classicDetail, PaymentQuote paymentQuote, boolean selected, boolean enabled, boolean loading, boolean highlighted, Function0<Unit> action, int changed) {
        this.plan = classicDetail;
        this.quote = paymentQuote;
        this.selected = selected;
        this.enabled = enabled;
        this.loading = loading;
        this.highlighted = highlighted;
        this.onClick = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        t_2 composer = (t_2) obj;
        ((Integer) obj2).getClass();
        int flags = StateFactory.updateFlags(1);
        PaymentScreensKt.PlanCard(this.plan, this.quote, this.selected, this.enabled, this.loading, this.highlighted, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
