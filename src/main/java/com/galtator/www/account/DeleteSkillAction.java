/*
 * Zero-argument callback that gets a list from i2.c_2.I for the preview. Unless force is set, it
 * clears the selected holder and stores that list in items.
 */
package com.galtator.www.account;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteSkillAction implements Function0 {
    public final ChatThreadPreview preview;
    public final boolean force;
    public final d1.f1_2 selected;
    public final d1.f1_2 items;

    public DeleteSkillAction(ChatThreadPreview preview, boolean force, d1.f1_2 selected, d1.f1_2 items) {
        super();
        this.preview = preview;
        this.force = force;
        this.selected = selected;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        List list = i2.c_2.I(this.preview);
        // Nothing changes when force is true or the list is empty; the holders are updated only
        // when both checks pass, with selected cleared before items is set.
        if (!this.force && !((Collection)list).isEmpty()) {
            this.selected.setValue(null);
            this.items.setValue(list);
        }

        return Unit.INSTANCE;
    }
}
