/*
 * Defers a call to SettingsComposables.AnchoredPopup with a captured state, handler and modifier.
 * Both variants make the identical call. The changed argument given to the constructor is not
 * stored, so the value passed on is always d1.b_2.v(1), whatever callers supplied.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function2 {
    public final int variant;
    public final PopupAnchorState state;
    public final w1.b_2 handler;
    public final q1.s_2 modifier;

    public ActionInvoker(PopupAnchorState state, w1.b_2 handler, q1.s_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.handler = handler;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                // changedArg is unboxed and discarded; only the composer reaches AnchoredPopup.
                int v2 = d1.b_2.v(1);
                SettingsComposables.AnchoredPopup(this.state, this.handler, this.modifier, composer, v2);
                return Unit.INSTANCE;
            default:
                d1.t_2 composer2 = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                int v3 = d1.b_2.v(1);
                SettingsComposables.AnchoredPopup(this.state, this.handler, this.modifier, composer2, v3);
                return Unit.INSTANCE;
        }
    }
}
