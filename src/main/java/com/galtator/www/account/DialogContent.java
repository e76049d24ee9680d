/*
 * Defers a call to AuthScreensKt.showAuthOptions with a captured owner session, state, dispatcher
 * and dismiss callback. The variant field selects a branch, but both branches make the same call,
 * so any variant behaves the same. The changed value passed to the constructor is not kept, so
 * d1.b_2.v always receives 1, and changedArg is unboxed and ignored.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {
    public final int variant;
    public final AccountSession owner;
    public final j6.d_2 state;
    public final rc.e0_2 dispatcher;
    public final Function0 onDismiss;

    public DialogContent(AccountSession owner, j6.d_2 state, rc.e0_2 dispatcher, Function0 onDismiss, int changed, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.state = state;
        this.dispatcher = dispatcher;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                int v = d1.b_2.v(1);
                // onDismiss is forwarded as given; this class never calls it itself.
                AuthScreensKt.showAuthOptions(this.owner, this.state, this.dispatcher, this.onDismiss, composer, v);
                return Unit.INSTANCE;
            default:
                d1.t_2 composer2 = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                int v2 = d1.b_2.v(1);
                AuthScreensKt.showAuthOptions(this.owner, this.state, this.dispatcher, this.onDismiss, composer2, v2);
                return Unit.INSTANCE;
        }
    }
}
