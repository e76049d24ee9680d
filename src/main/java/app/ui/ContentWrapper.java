/*
 * Captures the arguments of one TodayChatSection.ChatList call so it can be run later as a
 * two-argument function: invoke takes a Composer as its first argument, forwards the six stored
 * values with it, and returns Unit. The flags handed to ChatList are the stored changed value with
 * its lowest bit forced on, so 4 becomes 5, passed through StateFactory.updateChangedFlags.
 */
package app.ui;

import runtime.Composer;
import runtime.StateFactory;
import modifier.Modifier2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    // Selects the branch taken by invoke(); both branches render the same list.
    public final int kind;

    public final List items;

    public final boolean enabled;

    public final Function0 onConfirm;

    public final Function0 onCancel;

    public final Function1 onChange;

    public final Modifier2 state;

    public final int changed;

    /**
     * Stores each argument unchanged; kind is kept only for the switch in invoke.
     */
    public ContentWrapper(List items, boolean enabled, Function0 onConfirm, Function0 onCancel, Function1 onChange, Modifier2 state, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onChange = onChange;
        this.state = state;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // Any kind other than 0, including negative values, falls into the default branch.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                TodayChatSection.ChatList(this.items, this.enabled, this.onConfirm, this.onCancel, this.onChange, this.state, composer, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                TodayChatSection.ChatList(this.items, this.enabled, this.onConfirm, this.onCancel, this.onChange, this.state, composer2, StateFactory.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
