/*
 * Calls SubscriptionPage.LabeledRow again with the arguments captured at construction, as a
 * two-argument composable function.
 */
package com.galtator.www.account;

import d1.ComposeUtils;
import d1.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelRender implements Function2 {
    public final int $subtitleResId;
    public final String $value;
    public final boolean $showChevron;
    public final int $$changed;
    public final int $$default;

    public LabelRender(int i, String str, boolean z, int i2, int i3) {
        this.$subtitleResId = i;
        this.$value = str;
        this.$showChevron = z;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object arg, Object changed) {
        Composer composer = (Composer) arg;
        // invoke ignores its second argument; the flags come from the stored value with bit 0 set,
        // passed through updateChangedFlags.
        int flags = ComposeUtils.updateChangedFlags($$changed | 1);
        SubscriptionPage.LabeledRow($subtitleResId, $value, this.$showChevron, composer, flags, $$default);
        return Unit.INSTANCE;
    }
}
