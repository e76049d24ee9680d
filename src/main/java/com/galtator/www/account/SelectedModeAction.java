/*
 * Renders one of four composables for the stored json value, chosen by the mode fixed at
 * construction. invoke casts the first argument to the composer, reads and discards the second,
 * and passes d1.b_2.v(1) last.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectedModeAction implements Function2 {
    public final int mode;
    public final kotlinx.serialization.json.c_2 json;

    /**
     * flags is accepted but never stored; only json and mode are kept.
     */
    public SelectedModeAction(kotlinx.serialization.json.c_2 json, int flags, int mode) {
        this.mode = mode;
        this.json = json;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int mode = this.mode;
        d1.t_2 composer = (d1.t_2) o1;
        ((Number)o2).intValue();
        switch (mode){
            case 0:
                int key0 = d1.b_2.v(1);
                AccountCreditsKt.CreditRecordRow(this.json, composer, key0);
                return Unit.INSTANCE;
            case 1:
                int key1 = d1.b_2.v(1);
                d6.q4_2.b(this.json, composer, key1);
                return Unit.INSTANCE;
            case 2:
                int key2 = d1.b_2.v(1);
                d6.q4_2.c(this.json, composer, key2);
                return Unit.INSTANCE;
            // Any mode other than 0, 1 or 2 reaches m6.a1_2.x, so both 3 and -1 render through it.
            default:
            int key3 = d1.b_2.v(1);
                m6.a1_2.x(this.json, composer, key3);
                return Unit.INSTANCE;
        }
    }
}
