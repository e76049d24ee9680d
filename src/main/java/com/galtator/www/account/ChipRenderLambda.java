/*
 * Captures the arguments of AccountComposables2.ProviderBadge and repeats that call whenever it is
 * invoked, passing the composer second to last.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipRenderLambda implements Function2 {
    public final int changed;
    public final String label;
    public final Function0 onClick;
    public final q1.s_2 shape;
    public final boolean selected;
    public final String subtitle;
    public final long timestamp;
    public final int flags;

    /**
     * The parameters arrive in the order ProviderBadge takes them, except changed, which is passed
     * after the composer.
     */
    public ChipRenderLambda(
            int flags,
            String label,
            String subtitle,
            long timestamp,
            boolean selected,
            q1.s_2 shape,
            Function0 onClick,
            int changed) {
        this.flags = flags;
        this.label = label;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.selected = selected;
        this.shape = shape;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        d1.t_2 composer = (d1.t_2) object;
        ((Number) object2).intValue();
        // changed has its low bit forced on before d1.b_2.v, so 0 becomes 1; the second invoke
        // argument is read as a Number and discarded.
        AccountComposables2.ProviderBadge(
                this.flags,
                this.label,
                this.subtitle,
                this.timestamp,
                this.selected,
                this.shape,
                this.onClick,
                composer,
                d1.b_2.v(this.changed | 1)
        );
        return Unit.INSTANCE;
    }
}
