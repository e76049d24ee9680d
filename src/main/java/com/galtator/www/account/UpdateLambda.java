/*
 * Carries the arguments of one of two calls and replays that call when invoked with composer: kind
 * 0 calls AccountCreditsKt.WeightedHeaderCell and kind 1 calls z0.c2_2.g. The untyped fields are
 * shared, so what each one holds depends on which constructor set kind.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpdateLambda implements Function2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object content;
    public final long color;
    public final Object extra;
    public final int changed;

    /**
     * For kind 0, primary is the tint, secondary the text, content the style and extra the label.
     */
    public UpdateLambda(CellTint tint, String text, b3.o0_2 style, long color, String label, int changed) {
        kind = 0;
        this.primary = tint;
        this.secondary = text;
        this.content = style;
        this.color = color;
        this.extra = label;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    CellTint tint = (CellTint) primary;
                    String text = (String) secondary;
                    b3.o0_2 style = (b3.o0_2) content;
                    String label = (String) extra;
                    d1.t_2 composer = (d1.t_2) o;
                    // The stored changed value is ORed with 1 before going through d1.b_2.v:
                    // changed 6 becomes 7, and 7 stays 7.
                    int updatedChanged = d1.b_2.v(changed | 1);
                    AccountCreditsKt.WeightedHeaderCell(tint, text, style, color, label, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
            // Any kind other than 0 lands here. Only the second constructor sets a different kind,
            // so these casts match what it stored.
            default:
                {
                    Function0 onDismiss = (Function0) primary;
                    z0.u1_2 state = (z0.u1_2) secondary;
                    v.c_2 animatable = (v.c_2) extra;
                    l1.c_2 body = (l1.c_2) content;
                    d1.t_2 composer = (d1.t_2) o;
                    int updatedChanged = d1.b_2.v(changed | 1);
                    z0.c2_2.g(onDismiss, color, state, animatable, body, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * For kind 1, primary holds onDismiss, secondary the state, content the body and extra the
     * animatable.
     */
    public UpdateLambda(Function0 onDismiss, long color, z0.u1_2 state, v.c_2 animatable, l1.c_2 body, int changed) {
        kind = 1;
        this.primary = onDismiss;
        this.color = color;
        this.secondary = state;
        this.extra = animatable;
        this.content = body;
        this.changed = changed;
    }
}
