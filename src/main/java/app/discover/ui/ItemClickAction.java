/*
 * Zero-argument action that passes its stored DiscoverSkillCover to a stored one-argument
 * callback. This lets the item be bound once and the callback run later.
 */
package app.discover.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final DiscoverSkillCover item;

    public ItemClickAction(Function1 callback, DiscoverSkillCover item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every kind, including unknown ones, makes the same call and returns Unit. The callback's
        // own result is discarded.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
