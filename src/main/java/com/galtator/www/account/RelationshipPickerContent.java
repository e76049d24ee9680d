/*
 * Captures the arguments for ArchiveComposables.CreateArchiveDialog and forwards them, unchanged
 * and in constructor order, each time it is invoked with a composer and an Integer, always
 * returning Unit. AccountFormContent builds its own call to the same method directly, so both
 * places must follow that method's parameter order.
 */
package com.galtator.www.account;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RelationshipPickerContent implements Function2 {
    public final AccountSession host;
    public final int slot;
    public final List options;
    public final String label;
    public final boolean selected;
    /**
     * A boxed Integer, so it can be null; AccountFormContent passes null in this position.
     */
    public final Integer selectedId;
    public final Function0 onOpen;
    public final Function0 onSave;
    public final Function0 onBack;
    public final Function1 onPick;
    public final SidebarMultipleSelection pickerState;
    /**
     * Forwarded through d1.b_2.v with its lowest bit forced on, so 4 becomes 5 and 5 stays 5.
     */
    public final int changedBits;
    /**
     * Passed through untouched as the final argument, the slot where AccountFormContent passes
     * 824.
     */
    public final int defaults;

    public RelationshipPickerContent(AccountSession host, int slot, List options, String label, boolean selected,
            Integer selectedId, Function0 onOpen, Function0 onSave, Function0 onBack, Function1 onPick,
            SidebarMultipleSelection pickerState, int changedBits, int defaults) {
        this.host = host;
        this.slot = slot;
        this.options = options;
        this.label = label;
        this.selected = selected;
        this.selectedId = selectedId;
        this.onOpen = onOpen;
        this.onSave = onSave;
        this.onBack = onBack;
        this.onPick = onPick;
        this.pickerState = pickerState;
        this.changedBits = changedBits;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only cast to Integer and null-checked by getClass(); its value is
        // never read.
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        ArchiveComposables.CreateArchiveDialog(this.host, this.slot, this.options, this.label, this.selected, this.selectedId, this.onOpen, this.onSave, this.onBack, this.onPick, this.pickerState, composer, d1.b_2.v(this.changedBits | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
