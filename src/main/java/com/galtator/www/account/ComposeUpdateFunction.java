/*
 * Adapts four different composable calls to one two-argument function that receives a composer and
 * a changed value; switchIndex picks the target. Arguments are stored as Object and cast only
 * inside invoke, so a wrong type throws ClassCastException when the function runs, not when it is
 * built. Every branch passes the stored changed value, with its lowest bit forced on, through
 * d1.b_2.v, alongside the stored defaults.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeUpdateFunction implements Function2 {
    public final int switchIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final int changed;
    public final int defaults;

    public ComposeUpdateFunction(int changed, int defaults, int switchIndex, Object firstArg, Object secondArg) {
        this.switchIndex = switchIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes switchIndex to 1, so the String and the Integer land in the slots that the
     * ErrorMessageRes branch casts them from.
     */
    public ComposeUpdateFunction(Integer secondArg, String firstArg, int changed, int defaults) {
        this.switchIndex = 1;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.switchIndex) {
            case 0: {
                String first = (String) this.firstArg;
                String second = (String) this.secondArg;
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                // Here defaults is passed before the composer, unlike in the other branches. For
                // changed 6 the value given to d1.b_2.v is 7; for changed 1 it stays 1.
                AuthComponentsKt.ErrorMessage(d1.b_2.v(this.changed | 1), defaults, composer, first, second);
                return Unit.INSTANCE;
            }
            case 1: {
                Integer messageRes = (Integer) this.secondArg;
                String text = (String) this.firstArg;
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                AuthComponentsKt.ErrorMessageRes(messageRes, text, composer, d1.b_2.v(this.changed | 1), defaults);
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 onClick = (Function0) this.firstArg;
                q1.s_2 modifier = (q1.s_2) this.secondArg;
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                AccountComposables2.SidebarRetryButton(onClick, modifier, composer, d1.b_2.v(this.changed | 1), defaults);
                return Unit.INSTANCE;
            }
            // Any switchIndex other than 0, 1 or 2 lands here, reading firstArg as the modifier
            // and secondArg as the content.
            default: {
                q1.s_2 modifier = (q1.s_2) this.firstArg;
                l1.c_2 content = (l1.c_2) this.secondArg;
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                s7.a_2.p(modifier, content, composer, d1.b_2.v(this.changed | 1), defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
