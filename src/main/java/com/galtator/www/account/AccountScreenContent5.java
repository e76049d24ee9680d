/*
 * Two-argument function that stores the full argument list of ActionButtons.actionButton and
 * replays it. It passes its first argument through and derives a flag value from changedFlags.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountScreenContent5 implements Function2 {
    public final Function0 onClick;
    public final String text;
    public final boolean enabled;
    public final float weight;
    public final String label;
    public final boolean selected;
    public final Function2 content;
    public final int changedFlags;
    public final int defaultFlags;

    public AccountScreenContent5(Function0 function0, String str, boolean z, float f, String str2, boolean z2, Function2 function2, int i, int i2) {
        this.onClick = function0;
        this.text = str;
        this.enabled = z;
        this.weight = f;
        this.label = str2;
        this.selected = z2;
        this.content = function2;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        // Sets the lowest bit of changedFlags before calling d1.b_2.v, so 6 becomes 7 and 7 stays
        // 7. defaultFlags goes through unchanged as the last argument.
        int v = d1.b_2.v(this.changedFlags | 1);
        ActionButtons.actionButton(this.onClick, this.text, this.enabled, this.weight, this.label, this.selected, this.content, composer, v, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
