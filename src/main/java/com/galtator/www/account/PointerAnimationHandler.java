/*
 * Pointer input handler. For each pointer scope it runs a new ProgressAnimation, built from the
 * stored step, reverse flag, source and holder, through z.j3_2.c, and passes coroutine suspension
 * straight back to its caller.
 */
package com.galtator.www.account;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerAnimationHandler implements PointerInputEventHandler {
    public final int step;
    public final boolean reverse;
    public final AccountSource source;
    public final d1.f1_2 state;

    public PointerAnimationHandler(int step, boolean reverse, AccountSource source, d1.f1_2 state) {
        super();
        this.step = step;
        this.reverse = reverse;
        this.source = source;
        this.state = state;
    }

    @Override
    public final Object invoke(k2.z_2 pointerScope, Continuation continuation) {
        Object result = z.j3_2.c(pointerScope, new ProgressAnimation(this.step, this.reverse, this.source, this.state, null), continuation);
        // The suspension marker is returned as is so the caller suspends; any other result is
        // reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
