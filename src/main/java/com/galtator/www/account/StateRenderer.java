/*
 * Draws text with a label through one of two composable functions, chosen by which constructor
 * built the object. The two constructors take the same values with renderer and label in different
 * positions, and the one used sets variant. Variant 0 calls AccountActions.MessageText; any other
 * variant calls p8.b_2.i. In both cases the stored flags are ORed with 1 and passed through
 * d1.b_2.v.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateRenderer implements Function2 {
    public final String text;
    public final String label;
    public final q1.s_2 renderer;
    public final int flags;
    public final int mode;
    public final int variant;

    public StateRenderer(String text, q1.s_2 renderer, String label, int flags, int mode) {
        this.variant = 1;
        this.text = text;
        this.renderer = renderer;
        this.label = label;
        this.flags = flags;
        this.mode = mode;
    }

    public StateRenderer(String text, String label, q1.s_2 renderer, int flags, int mode) {
        this.variant = 0;
        this.text = text;
        this.label = label;
        this.renderer = renderer;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                {
                    d1.t_2 composer2 = (d1.t_2) composer;
                    ((Integer) changed).getClass();
                    // flags | 1 always sets the low bit, for example 4 becomes 5, whatever flags
                    // held.
                    AccountActions.MessageText(d1.b_2.v(this.flags | 1), this.mode, composer2, this.text, this.label, this.renderer);
                    return Unit.INSTANCE;
                }
            default:
                {
                    d1.t_2 composer2 = (d1.t_2) composer;
                    ((Integer) changed).getClass();
                    p8.b_2.i(d1.b_2.v(this.flags | 1), this.mode, composer2, this.text, this.label, this.renderer);
                    return Unit.INSTANCE;
                }
        }
    }
}
