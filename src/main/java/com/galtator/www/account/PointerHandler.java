/*
 * Acts as a pointer input handler whose behavior is chosen by variant, with first and second cast
 * in each branch to the types that branch expects. Each branch hands the incoming chatSession and
 * continuation to a suspending helper. If the helper finishes, the handler returns Unit. If it
 * suspends, COROUTINE_SUSPENDED is passed back unchanged so the caller resumes later.
 */
package com.galtator.www.account;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerHandler implements PointerInputEventHandler {
    public final int variant;
    public final Object first;
    public final Object second;

    public PointerHandler(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(k2.z_2 chatSession, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                g2.a_2 analyticsTracker = (g2.a_2) this.first;
                // Variant 0 wraps first and second in a ChatOptionHandler and runs it through
                // z.i3_2.e on chatSession.
                Object c = z.i3_2.e(chatSession, new ChatOptionHandler(analyticsTracker, (d1.f1_2) this.second, 1), null, continuation, 13);
                // Any result other than the suspension marker is replaced by Unit, so callers
                // never see the helper's own return value.
                if (c != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return c;
            case 1:
                Object c2 = oc.z_2.c(new AccountSuspendTask(chatSession, (m0.a1_2) this.first, (x0.n1) this.second, null, 12), continuation);
                if (c2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return c2;
            case 2:
                // Variant 2 requires chatSession to also be a k2.m0_2, or this cast fails. A value
                // read from q2.o_2.g(events) seeds the ed.o_2 passed along with first and second.
                k2.m0_2 events = (k2.m0_2) chatSession;
                r2.x2_2 inputState = q2.o_2.g(events).z;
                ed.o_2 signals = new ed.o_2(inputState);
                Object c3 = z.j3_2.c(chatSession, new a1.n0_2((x0.j) this.first, signals, (m0.a1_2) this.second, null), continuation);
                if (c3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return c3;
            default:
                // The default branch runs m0.v0_2 over first and second through z.j3_2.c, the same
                // helper as variant 2 but without the ed.o_2 wrapper.
                Object c4 = z.j3_2.c(chatSession, new m0.v0_2((x0.t0_2) this.first, (x0.a0_2) this.second, null), continuation);
                if (c4 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return c4;
        }
    }
}
