/*
 * Defers one of two composable calls, chosen by which constructor ran: the first builds an
 * AccountComposables2.FocusableInputField, the second a SettingsComposables.SettingsRow. The
 * shared slots first, block and second hold different types in each variant, so invoke casts them
 * back according to variant. In both cases changed gets its low bit set before d1.b_2.v, and
 * changed2 is passed through unchanged.
 */
package com.galtator.www.account;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final int variant;
    public final Object first;
    public final Function block;
    public final int index;
    public final String title;
    public final boolean enabled;
    public final Object second;
    public final int changed;
    public final int changed2;

    /**
     * Variant 0 stores state in first, the event callback in block and modifier in second.
     */
    public ScreenContent(g3.z_2 state, Function1 onEvent, int index, String title, boolean enabled, q1.s_2 modifier, int changed, int changed2) {
        this.variant = 0;
        this.first = state;
        this.block = onEvent;
        this.index = index;
        this.title = title;
        this.enabled = enabled;
        this.second = modifier;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * Variant 1 reuses the same slots: value goes in first, onClick in block and detail in second,
     * while title keeps its own field.
     */
    public ScreenContent(String title, String value, boolean enabled, Function0 onClick, int index, String detail, int changed, int changed2) {
        this.variant = 1;
        this.title = title;
        this.first = value;
        this.enabled = enabled;
        this.block = onClick;
        this.index = index;
        this.second = detail;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                g3.z_2 state = (g3.z_2) this.first;
                Function1 onEvent = (Function1) this.block;
                q1.s_2 modifier = (q1.s_2) this.second;
                d1.t_2 composer = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                int v = d1.b_2.v(this.changed | 1);
                // The argument order must match FocusableInputField, with index and title placed
                // between the callback and enabled.
                AccountComposables2.FocusableInputField(state, onEvent, this.index, this.title, this.enabled, modifier, composer, v, this.changed2);
                return Unit.INSTANCE;
            default:
                String str = (String) this.first;
                Function0 function0 = (Function0) this.block;
                String str2 = (String) this.second;
                d1.t_2 composer2 = (d1.t_2) composerArg;
                ((Integer) changedArg).intValue();
                int v2 = d1.b_2.v(this.changed | 1);
                // Here title comes first and the stored value second, so mixing up first and title
                // would put each string in the other's place.
                SettingsComposables.SettingsRow(this.title, str, this.enabled, function0, this.index, str2, composer2, v2, this.changed2);
                return Unit.INSTANCE;
        }
    }
}
