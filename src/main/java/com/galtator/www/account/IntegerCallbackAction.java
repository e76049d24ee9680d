/*
 * Zero-argument action that boxes its stored integer, passes it to the stored one-argument
 * callback and returns Unit.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntegerCallbackAction implements Function0 {
    public final int index;
    public final Function1 callback;
    public final int value;

    public IntegerCallbackAction(Function1 callback, int value, int index) {
        this.index = index;

        this.callback = callback;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // All three branches make the same call, so index never changes the behaviour. With value
        // 3, for example, the callback always receives Integer 3.
        switch (this.index) {
            case 0:
                this.callback.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            default:
                this.callback.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
        }
    }
}
