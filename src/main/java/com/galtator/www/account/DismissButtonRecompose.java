/*
 * Replays one of two dismiss-button calls with a stored modifier, callback, enabled flag and
 * flags. The constructor overload decides the branch: the one that takes the modifier first sets
 * mode 1 and calls common.StringResources.renderDismissButton, and the one that takes enabled
 * first sets mode 0 and calls AccountComposables2.RemoveRelationButton.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DismissButtonRecompose implements Function2 {

    public final int mode;

    public final q1.s_2 modifier;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final int flags;

    /**
     * Both constructors take the same four values in a different order, and mode follows from
     * which overload is called, not from an argument.
     */
    public DismissButtonRecompose(q1.s_2 modifier, Function0 onDismiss, boolean enabled, int flags) {
        this.mode = 1;
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.flags = flags;
    }

    public DismissButtonRecompose(boolean enabled, q1.s_2 modifier, Function0 onDismiss, int flags) {
        this.mode = 0;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        d1.t_2 composer2 = (d1.t_2) composer;

        switch (mode) {
            case 0: {
                ((Number) changed).intValue();
                // Both branches derive their flags in the same way: the stored flags with bit 0
                // set, so 6 becomes 7, passed through d1.b_2.v.
                int changedFlags = d1.b_2.v(this.flags | 1);
                // Both targets take their arguments in the order flags, composer, callback,
                // modifier, enabled, which differs from either constructor.
                AccountComposables2.RemoveRelationButton(changedFlags, composer2, this.onDismiss, this.modifier, this.enabled);
                return Unit.INSTANCE;
            }
            default: {
                ((Number) changed).intValue();
                int changedFlags = d1.b_2.v(this.flags | 1);
                common.StringResources.renderDismissButton(changedFlags, composer2, this.onDismiss, this.modifier, this.enabled);
                return Unit.INSTANCE;
            }
        }

    }

}
