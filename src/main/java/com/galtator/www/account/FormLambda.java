/*
 * Holds every argument of AccountCenterPage.renderSettingRow and replays that call when invoked
 * with a composer, ignoring the mask argument. iconId and titleId are forwarded as plain ints, the
 * stored changed mask is ORed with 1 before updateChangedFlags, and defaults is forwarded as-is.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposeContext;
import runtime.ComposeUtils;

public final class FormLambda implements Function2 {
    public final int iconId;
    public final int titleId;
    public final String value;
    public final Function0 onClick;
    public final boolean enabled;
    public final String badge;
    public final boolean showDivider;
    public final boolean highlighted;
    public final int changed;
    public final int defaults;

    public FormLambda(int i, int i2, String str, Function0 function0, boolean z, String str2, boolean z2, boolean z3, int i3, int i4) {
        this.iconId = i;
        this.titleId = i2;
        this.value = str;
        this.onClick = function0;
        this.enabled = z;
        this.badge = str2;
        this.showDivider = z2;
        this.highlighted = z3;
        this.changed = i3;
        this.defaults = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        // Example: a stored changed of 0 reaches updateChangedFlags as 1.
        AccountCenterPage.renderSettingRow(this.iconId, this.titleId, this.value, this.onClick, this.enabled, this.badge, this.showDivider, this.highlighted, composer, ComposeUtils.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
