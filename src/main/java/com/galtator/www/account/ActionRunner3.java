/*
 * Defers a call to AccountComposables2.updateSelectedField with the captured sort mode, memory
 * value and three states, so it can be handed out as a no-argument callback.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner3 implements Function0 {
    public final d1.f1_2 $nameState;
    public final d1.f1_2 $selectionState;
    public final int $sortMode;
    public final AccountMemory $value;
    public final d1.f1_2 $valueState;

    public ActionRunner3(int sortMode, AccountMemory value, d1.f1_2 nameState, d1.f1_2 valueState, d1.f1_2 selectionState) {
        this.$sortMode = sortMode;
        this.$value = value;
        this.$nameState = nameState;
        this.$valueState = valueState;
        this.$selectionState = selectionState;
    }

    @Override
    public final Object invoke() {
        // The states are passed as captured, so the update works on their values at invoke time,
        // not at construction.
        AccountComposables2.updateSelectedField(this.$sortMode, this.$value, this.$nameState, this.$valueState, this.$selectionState);
        return Unit.INSTANCE;
    }
}
