/*
 * Wraps a Function0 so that calling it first runs the stored action and then yields a fixed
 * result.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeThenTrue implements Function0 {
    public final Function0 action;
    // Selects the value returned after running the action
    public final int kind;

    public InvokeThenTrue(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every kind runs the action exactly once; only kind 3 returns Unit, and all others,
        // including unlisted kinds, return Boolean.TRUE. If the action throws, nothing is
        // returned.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Boolean.TRUE;
            case 1:
                this.action.invoke();
                return Boolean.TRUE;
            case 2:
                this.action.invoke();
                return Boolean.TRUE;
            case 3:
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Boolean.TRUE;
            default:
                this.action.invoke();
                return Boolean.TRUE;
        }
    }
}
