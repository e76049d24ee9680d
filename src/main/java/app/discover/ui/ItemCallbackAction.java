/*
 * Binds a DiscoverAgent to a one-argument callback so the call can be deferred as a Function0.
 * Invoking it passes the agent to the callback and returns Unit.
 */
package app.discover.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final DiscoverAgent item;

    public ItemCallbackAction(Function1 callback, DiscoverAgent item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 and all other kinds run the same call, and the callback's return value is
        // dropped.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
