/*
 * No-argument function that calls i_2.a on the stored holder and then runs the callback, returning
 * Unit. All three switch branches do the same thing, so kind does not change behavior.
 */
package app.archive;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import v1.i_2;

public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final i_2 holder;
    public final Function0 callback;

    public ActionDispatcher(i_2 holder, Function0 callback, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // i_2.a always runs before the callback, so if it throws, the callback is never
                // reached.
                i_2.a(this.holder);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                i_2.a(this.holder);
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                i_2.a(this.holder);
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
