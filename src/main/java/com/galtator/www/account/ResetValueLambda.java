/*
 * Writes a fixed value into one captured MutableState, chosen by variant: true, false, null, an
 * empty string or Kotlin's EmptyList. The exceptions are variant 0, which runs the function held
 * in the state, and variants 9 and 10, which go through ChatContextUiKt.setFlagValue. Many
 * variants perform the same write, so the number selects a constant rather than distinct logic.
 * Any number above 28 or below 0 falls to the default, which writes null.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import runtime.MutableState;

public final class ResetValueLambda implements Function0 {
    public final int variant;
    public final MutableState state;

    /**
     * The variant comes first here, unlike the other callbacks in this package, which take it
     * last.
     */
    public ResetValueLambda(int variant, MutableState mutableState) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The stored function is read at call time, not at construction, so replacing it
                // in the state changes what runs. A null or non-function value throws.
                Function0 value = (Function0) this.state.getValue();
                value.invoke();
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 4:
                // Assigns the shared EmptyList singleton, so readers get an empty list instead of
                // null.
                this.state.setValue(EmptyList.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                // Variants 9 and 10 delegate to ChatContextUiKt.setFlagValue with true and false
                // instead of calling setValue directly.
                ChatContextUiKt.setFlagValue(this.state, true);
                return Unit.INSTANCE;
            case 10:
                ChatContextUiKt.setFlagValue(this.state, false);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                // Resets to the empty string rather than null, so readers that expect a non-null
                // String keep working.
                this.state.setValue("");
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
