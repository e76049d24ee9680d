/*
 * Listens for events through r0 and runs onTap only when the kind is 1, the float in the low half
 * of the packed value is non-zero and the visible state holds true.
 */
package com.galtator.www.account;

import kotlin.jvm.functions.Function0;

public final class TapWhenVisibleListener implements j2.a_2 {
    public final Function0 onTap;
    public final d1.f1_2 visibleState;

    public TapWhenVisibleListener(Function0 function0, d1.f1_2 mutableState) {
        this.onTap = function0;
        this.visibleState = mutableState;
    }

    @Override
    public final long r0(int n, long l) {
        // The low 32 bits of the packed value hold a float component.
        if (n == 1 && Float.intBitsToFloat((int) (4294967295L & l)) != 0.0f && ((Boolean) this.visibleState.getValue()).booleanValue()) {
            this.onTap.invoke();
        }
        // Returns 0 whether or not onTap ran.
        return 0L;
    }
}
