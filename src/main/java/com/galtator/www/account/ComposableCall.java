/*
 * Composable lambda that calls one of two row composables again with arguments captured earlier.
 * caseIndex 0 calls AccountComposables3.SettingRow with a Function0 click handler, and caseIndex 1
 * calls g6.l_2.p with a Function1 handler. The single callback field holds either kind, and invoke
 * casts it according to caseIndex. The received composer is passed through; the stored changed
 * value gets its lowest bit set and goes through d1.b_2.v, while changedTwo is forwarded
 * unchanged.
 */
package com.galtator.www.account;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCall implements Function2 {
    public final int caseIndex;
    public final int iconRes;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final boolean checked;
    /**
     * Holds a Function0 when the first constructor ran and a Function1 when the second ran; a cast
     * in invoke depends on caseIndex matching the constructor used.
     */
    public final Function callback;
    public final int changed;
    public final int changedTwo;

    public ComposableCall(int iconRes, String title, String subtitle, boolean enabled, boolean checked, Function0 callback, int changed, int changedTwo) {
        super();
        this.caseIndex = 0;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.checked = checked;
        this.callback = callback;
        this.changed = changed;
        this.changedTwo = changedTwo;
    }

    /**
     * Takes title and callback first, but fills the same fields as the first constructor, and only
     * the callback's type differs.
     */
    public ComposableCall(String title, Function1 callback, int iconRes, String subtitle, boolean enabled, boolean checked, int changed, int changedTwo) {
        super();
        this.caseIndex = 1;
        this.title = title;
        this.callback = callback;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.checked = checked;
        this.changed = changed;
        this.changedTwo = changedTwo;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object result;
        switch(this.caseIndex) {
            case 0: {
                Function0 onClick = (Function0)this.callback;
                d1.t_2 composer = (d1.t_2)composerArg;
                // OR with 1 sets the lowest bit, so a changed value of 6 becomes 7, and the result
                // then goes through d1.b_2.v.
                int updatedChanged = d1.b_2.v(this.changed | 1);
                AccountComposables3.SettingRow(this.iconRes, this.title, this.subtitle, this.enabled, this.checked, onClick, composer, updatedChanged, this.changedTwo);
                result = Unit.INSTANCE;
                break;
            }
            default: {
                Function1 onChange = (Function1)this.callback;
                d1.t_2 composer = (d1.t_2)composerArg;
                int updatedChanged = d1.b_2.v(this.changed | 1);
                // In both cases the changedArg passed to invoke is ignored and only the stored
                // values are used.
                g6.l_2.p(this.title, onChange, this.iconRes, this.subtitle, this.enabled, this.checked, composer, updatedChanged, this.changedTwo);
                result = Unit.INSTANCE;
            }
        }

        return result;
    }
}
