/*
 * Runs a guarded action chosen by mode when invoked with no arguments. Mode 0 calls action only
 * when AccountForms reports flagState not busy and valueState not locked. Mode 1 sets valueState
 * to false when flagState holds true, and otherwise calls action. Any other mode builds an i0.m_2
 * from both states' values and action's numeric result.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ToggleActionLambda implements Function0 {
    public final int mode;
    public final d1.f1_2 flagState;
    public final d1.f1_2 valueState;
    public final Function0 action;

    /**
     * This constructor always selects mode 2, so flagState must hold a Function4, valueState a
     * Function1, and action must return a Number.
     */
    public ToggleActionLambda(d1.f1_2 flagState, d1.f1_2 valueState, Function0 action) {
        mode = 2;
        this.flagState = flagState;
        this.valueState = valueState;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                if (!AccountForms.isBusy(flagState) && !AccountForms.isLocked(valueState)) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // flagState must hold a non-null Boolean here, because unboxing null throws.
                if ((Boolean) flagState.getValue()) {
                    Boolean value = Boolean.FALSE;
                    valueState.setValue(value);
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                return new i0.m_2((Function4) flagState.getValue(), (Function1) valueState.getValue(),
                        ((Number) this.action.invoke()).intValue());
        }
    }

    /**
     * The caller picks the mode here, for example 0 or 1 for the guarded and toggle branches.
     */
    public ToggleActionLambda(Function0 action, d1.f1_2 flagState, d1.f1_2 valueState, int mode) {
        this.mode = mode;
        this.action = action;
        this.flagState = flagState;
        this.valueState = valueState;
    }
}
