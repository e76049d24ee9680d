/*
 * Captures the arguments of InviteComposables.ActionButton and repeats that call on each invoke.
 * The three int fields go to different slots: changed is passed unmodified before the composer,
 * changedSecond has its low bit set and follows the composer, and flags goes last.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BadgeRenderLambda implements Function2 {
    public final int changed;
    public final int changedSecond;
    public final int flags;
    public final d0.f1_2 colors;
    public final Integer count;
    public final boolean isEnabled;
    public final boolean isError;
    public final boolean isSelected;
    public final boolean isVisible;
    public final Function0 onClick;
    public final q1.s_2 shape;
    public final String subtitle;
    public final String title;

    /**
     * Parameters map one to one onto the same-named fields, and invoke passes the first ten in
     * this same order.
     */
    public BadgeRenderLambda(
            String title,
            String subtitle,
            Function0 onClick,
            q1.s_2 shape,
            Integer count,
            boolean isSelected,
            boolean isEnabled,
            boolean isError,
            boolean isVisible,
            d0.f1_2 colors,
            int changed,
            int changedSecond,
            int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.shape = shape;
        this.count = count;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.isError = isError;
        this.isVisible = isVisible;
        this.colors = colors;
        this.changed = changed;
        this.changedSecond = changedSecond;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        d1.t_2 composer = (d1.t_2) object;
        ((Number) object2).intValue();
        // For example, changedSecond 8 is passed as d1.b_2.v(9), while changed 8 and flags 8 stay
        // 8; mixing up the three ints would send values to the wrong slots of ActionButton.
        InviteComposables.ActionButton(
                this.title,
                this.subtitle,
                this.onClick,
                this.shape,
                this.count,
                this.isSelected,
                this.isEnabled,
                this.isError,
                this.isVisible,
                this.colors,
                this.changed,
                composer,
                d1.b_2.v(this.changedSecond | 1),
                this.flags
        );
        return Unit.INSTANCE;
    }
}
