/*
 * Stores up to five arguments and two ints for one of four composables and renders it when invoked
 * with a composer. Mode 0 renders BackTitleScaffold, 1 calls d6.n2_2.b, 2 calls p8.b_2.b and any
 * other value calls j6.z0_2.a. Each branch casts the Object fields back to the types it needs.
 * Three constructors fill the fields: one fixes mode 2, one fixes mode 3, and the general one
 * takes mode as its last argument.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class ScreenRenderAction implements Function2 {
    public final int mode;
    public final Object one;
    public final Object two;
    public final Object three;
    public final Object four;
    public final Object five;
    /**
     * In modes 0, 1 and 3, startIndex is OR-ed with 1 and passed through d1.b_2.v, while endIndex
     * is passed as is; for example, 6 becomes d1.b_2.v(7). Mode 2 passes both ints as plain
     * arguments.
     */
    public final int startIndex;
    public final int endIndex;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2)composerArg;

        switch (this.mode){
            case 0:
                ((Number)changedArg).intValue();
                // Fields of the wrong type fail with ClassCastException here, on invoke, not when
                // the object is constructed.
                AccountComponentsKt.BackTitleScaffold((String)this.one, (String)this.two, (Function0)this.three, (Function2)this.four, (l1.c_2)this.five, composer, d1.b_2.v(this.startIndex | 1), this.endIndex);
                return Unit.INSTANCE;
            case 1:
                ((Number)changedArg).intValue();
                d6.n2_2.b((String)this.one, (String)this.two, (String)this.three, (String)this.four, (q1.s_2)this.five, composer, d1.b_2.v(this.startIndex | 1), this.endIndex);
                return Unit.INSTANCE;
            case 2:
                ((Number)changedArg).intValue();
                int key0 = d1.b_2.v(1);
                p8.b_2.b((AccountSession)this.one, this.startIndex, this.endIndex, (List)this.two, (Function0)this.three, (Function1)this.four, (Function0)this.five, composer, key0);
                return Unit.INSTANCE;
            default:
                ((Number)changedArg).intValue();
                // Mode 3 stores the label in one and the draft in two, so this call puts them back
                // in the order draft, onChange, label.
                j6.z0_2.a((j6.d_2)this.two, (Function1)this.three, (String)this.one, (IntRange)this.four, (j6.j1_2)this.five, composer, d1.b_2.v(this.startIndex | 1), this.endIndex);
                return Unit.INSTANCE;
        }
    }


    /**
     * flags is ignored; this constructor always sets mode 2.
     */
    public ScreenRenderAction(AccountSession session, int startIndex, int endIndex, List items , Function0 onBack, Function1 onSelect, Function0 onClose , int flags) {

        super();
        this.mode = 2;
        this.one = session;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.two = items;
        this.three = onBack;
        this.four = onSelect;
        this.five = onClose;
    }

    /**
     * one and two must be Strings here, which fits modes 0 and 1. Mode 3 casts two to j6.d_2, so
     * it needs the last constructor.
     */
    public ScreenRenderAction(String one, String two, Object three, Object four, Object five, int startIndex, int endIndex , int mode) {
        super();
        this.mode = mode;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
        this.five = five;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public ScreenRenderAction(j6.d_2 draft, Function1 onChange, String label, IntRange range, j6.j1_2 itemType , int startIndex, int endIndex) {
        super();

        this.mode = 3;
        this.two = draft;
        this.three = onChange;
        this.one = label;
        this.four = range;
        this.five = itemType;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
