/*
 * Adapts a ChatOwner into a pointer input handler that runs a GestureLambda inside
 * CoroutineChecks.withScope. The selector is passed through as the lambda's last constructor
 * argument.
 */
package app.dispatch;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.coroutines.CoroutineChecks;
import app.material.ChatOwner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerHandler implements PointerInputEventHandler {
    public final int $layer;
    public final ChatOwner modifier;

    public PointerHandler(ChatOwner tabBar, int archDetailTab) {
        this.$layer = archDetailTab;
        this.modifier = tabBar;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        switch (this.$layer) {
            case 0:
                Object c = CoroutineChecks.withScope(new GestureLambda(pointerInputScope, this.modifier, null, 0), continuation);
                // Returning the COROUTINE_SUSPENDED marker unchanged lets the caller suspend, and
                // any other completion is reported as Unit. Both selectors therefore behave alike
                // except for the lambda they build.
                return c == CoroutineSingletons.COROUTINE_SUSPENDED ? c : Unit.INSTANCE;
            default:
                Object c2 = CoroutineChecks.withScope(new GestureLambda(pointerInputScope, this.modifier, null, 1), continuation);
                return c2 == CoroutineSingletons.COROUTINE_SUSPENDED ? c2 : Unit.INSTANCE;
        }
    }
}
