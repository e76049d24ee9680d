/*
 * Holds the title, count, ratio and two callbacks for InviteComposables.InviteDetails and replays
 * that call when invoked as a Function2 with a composer. The flags argument is always d1.b_2.v(1),
 * and the constructor's flags parameter is never stored.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InviteDetailsRecompose implements Function2 {

    public final String title;
    public final int count;
    public final double ratio;
    public final Function0 onConfirm;
    public final Function0 onCancel;

    public InviteDetailsRecompose(String title, int count, double ratio, Function0 onConfirm, Function0 onCancel, int flags) {
        this.title = title;
        this.count = count;
        this.ratio = ratio;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        d1.t_2 composer2 = (d1.t_2) composer;
        ((Number) changed).intValue();
        int changedFlags = d1.b_2.v(1);
        // onConfirm and onCancel are forwarded in that order, directly after ratio and before the
        // composer.
        InviteComposables.InviteDetails(this.title, this.count, this.ratio,
                this.onConfirm, this.onCancel, composer2, changedFlags);
        return Unit.INSTANCE;
    }

}
