/*
 * Stores one int and, each time it is invoked, writes that same int, boxed as an Integer, into the
 * given state.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntValueSetter implements Function0 {
    public final int value;
    public final d1.f1_2 state;

    public IntValueSetter(int num, d1.f1_2 mutableState) {
        this.value = num;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(this.value);
        return Unit.INSTANCE;
    }
}
