/*
 * Bundles the arguments of one of four composable calls into a two-argument function that takes a
 * composer and a changed value. Variant 0 renders CodeInput from a text and a value-change
 * callback. Variant 1 renders AgreementPanel with two callbacks. Variant 2 renders
 * InviteComposables.StepItem for a step and a modifier. Any other variant calls yd.b_2.M with
 * theme colors and a chat config. Because first and second are untyped, each branch casts them
 * back, and a mismatched variant and payload throws ClassCastException at invoke.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int variant;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * This general constructor leaves the pairing of variant with first and second to the caller.
     */
    public ComposeLambda(int flags, int variant, Object first, Object second, boolean flag) {
        this.variant = variant;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Always builds variant 2, with the step in first and the modifier in second.
     */
    public ComposeLambda(StepData step, boolean flag, q1.s_2 modifier, int flags) {
        this.variant = 2;
        this.first = step;
        this.flag = flag;
        this.second = modifier;
        this.flags = flags;
    }

    // The last argument is ignored; this constructor always builds the CodeInput variant.
    public ComposeLambda(String text, Function1 onValueChange, int flags, boolean flag, int unusedVariant) {
        this.variant = 0;
        this.first = text;
        this.second = onValueChange;
        this.flags = flags;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            // In every branch changedArg is unboxed but its value is never used; only the composer
            // is passed on.
            case 0:
                String str = (String) this.first;
                Function1 onValueChange = (Function1) this.second;
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                // Unlike the other branches, flags is not ORed into the value given to d1.b_2.v.
                // It is passed to CodeInput as a separate argument instead.
                int v = d1.b_2.v(1);
                AccountComposables2.CodeInput(str, onValueChange, this.flags, this.flag, composer, v);
                return Unit.INSTANCE;
            case 1:
                Function0 function0 = (Function0) this.first;
                Function0 function02 = (Function0) this.second;
                d1.t_2 composer2 = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                // flags | 1 sets the low bit before d1.b_2.v. For example, flags 6 becomes 7.
                AuthComponentsKt.AgreementPanel(this.flag, function0, function02, composer2, d1.b_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                StepData step = (StepData) this.first;
                q1.s_2 modifier = (q1.s_2) this.second;
                d1.t_2 composer3 = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                InviteComposables.StepItem(step, this.flag, modifier, composer3, d1.b_2.v(this.flags | 1));
                return Unit.INSTANCE;
            default:
                m3.j themeColors = (m3.j) this.first;
                x0.n1 chatConfig = (x0.n1) this.second;
                d1.t_2 composer4 = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                yd.b_2.M(this.flag, themeColors, chatConfig, composer4, d1.b_2.v(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
