/*
 * Runs a reset in fixed order: v1.i_2.a on the controller, then the cause callback if present,
 * then the index is written into the key holder.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {

    public final int index;

    public final v1.i_2 controller;

    public final r2.q2_2 cause;

    public final d1.f1_2 key;

    public ResetAction(int index, d1.f1_2 errorMessage, r2.q2_2 revertedCallback, v1.i_2 currentAction) {
        this.index = index;
        this.controller = currentAction;
        this.cause = revertedCallback;
        this.key = errorMessage;
    }

    @Override
    public final Object invoke() {
        v1.i_2.a(this.controller);
        // A null cause skips this step; a non-null one must be an r2.u1_2 or the cast throws.
        if (this.cause != null) {
            ((r2.u1_2)this.cause).a();
        }
        this.key.setValue(this.index);
        return Unit.INSTANCE;
    }
}
