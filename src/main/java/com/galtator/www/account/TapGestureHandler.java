/*
 * Supplies two shared pointer input handlers selected by kind. tapHandler (0) passes an
 * ActionDispatcher2 to z.i3_2.e. dragHandler, like any other kind, runs a CollectFlowLambda
 * through R0 on the scope. Both return COROUTINE_SUSPENDED unchanged so the caller can resume
 * later, and otherwise return Unit.
 */
package com.galtator.www.account;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TapGestureHandler implements PointerInputEventHandler {
    public static final TapGestureHandler tapHandler = new TapGestureHandler(0);
    public static final TapGestureHandler dragHandler = new TapGestureHandler(1);
    public final int kind;
    public TapGestureHandler(int kind) {
        this.kind = kind;
    }


    @Override
    public final Object invoke(k2.z_2 scope, Continuation continuation) {
        Object result;
        switch (kind) {
            case 0 -> {
                result = z.i3_2.e(scope, null, new ActionDispatcher2(5), continuation, 7);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
            }
            default -> {
                // This branch casts scope to k2.m0_2, so a k2.z_2 of another type throws
                // ClassCastException here.
                result = ((k2.m0_2)scope).R0(new CollectFlowLambda(2, null), continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
            }
        }
        return result;
    }
}
