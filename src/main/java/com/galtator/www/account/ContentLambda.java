/*
 * Captures the thirteen inputs of AccountComposables2.BottomSheet, including a content lambda, a
 * three-argument slot and an l1.c_2 style, and replays them when invoked with a composer. The
 * incoming changed argument is unboxed and dropped. The captured changed value goes through
 * d1.b_2.v with its low bit set, and changed2 is forwarded untouched.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final z0.n2_2 navigator;
    public final Function0 onClick;
    public final boolean enabled;
    public final String label;
    public final String hint;
    public final Function2 content;
    public final Function3 slot;
    public final boolean selected;
    public final l1.c_2 style;
    public final int changed;
    public final int changed2;

    public ContentLambda(String title, String subtitle, z0.n2_2 navigator, Function0 onClick, boolean enabled, String label, String hint, Function2 content, Function3 slot, boolean selected, l1.c_2 style, int changed, int changed2) {
        this.title = title;
        this.subtitle = subtitle;
        this.navigator = navigator;
        this.onClick = onClick;
        this.enabled = enabled;
        this.label = label;
        this.hint = hint;
        this.content = content;
        this.slot = slot;
        this.selected = selected;
        this.style = style;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2) composerArg;
        ((Integer) changedArg).intValue();
        // Arguments are forwarded in constructor order. Adding or reordering a BottomSheet
        // parameter means changing the constructor, the fields and this call together.
        AccountComposables2.BottomSheet(this.title, this.subtitle, this.navigator, this.onClick, this.enabled, this.label, this.hint, this.content, this.slot, this.selected, this.style, composer, d1.b_2.v(this.changed | 1), this.changed2);
        return Unit.INSTANCE;
    }
}
