/*
 * Captures every argument of an AuthButton call so the button can be drawn again later from a
 * two-argument callback. invoke hands the stored title, subtitle, click action, flags, icon,
 * weight, line limit and style back to AuthComponentsKt.AuthButton in the same order, together
 * with the composer it receives.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountActionButton implements Function2 {
    public final String title;

    public final String subtitle;

    public final Function0 onClick;

    public final boolean enabled;

    public final boolean selected;

    public final boolean loading;

    public final boolean destructive;

    public final Integer iconRes;

    public final boolean visible;

    public final boolean expanded;

    public final float weight;

    public final int maxLines;

    public final f3.t_2 textStyle;

    /**
     * Change flags for the first group of arguments. invoke ORs 1 into them before use, so 0
     * becomes 1 and 6 becomes 7.
     */
    public final int changed;

    public final int changed1;

    /**
     * Passed through unchanged, unlike the two change flag words.
     */
    public final int defaults;

    public AccountActionButton(String str, String str2, Function0 function0, boolean z, boolean z2, boolean z3, boolean z4, Integer num, boolean z5, boolean z6, float f, int i, f3.t_2 textStyle, int i2, int i3, int i4) {
        this.title = str;
        this.subtitle = str2;
        this.onClick = function0;
        this.enabled = z;
        this.selected = z2;
        this.loading = z3;
        this.destructive = z4;
        this.iconRes = num;
        this.visible = z5;
        this.expanded = z6;
        this.weight = f;
        this.maxLines = i;
        this.textStyle = textStyle;
        this.changed = i2;
        this.changed1 = i3;
        this.defaults = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).intValue();
        int v = d1.b_2.v(this.changed | 1);
        // The second flag word is converted without the extra bit; only the first gets | 1.
        int v2 = d1.b_2.v(this.changed1);
        AuthComponentsKt.AuthButton(this.title, this.subtitle, this.onClick, this.enabled, this.selected, this.loading, this.destructive, this.iconRes, this.visible, this.expanded, this.weight, this.maxLines, this.textStyle, composer, v, v2, this.defaults);
        return Unit.INSTANCE;
    }
}
