/*
 * Captures all arguments of AccountComposables2.PhoneInputField and replays the call when invoked
 * with a composer. The incoming mask is ignored, the stored changed value with bit 0 set goes
 * through updateChangedFlags, and defaults is passed through unchanged.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeContext;
import runtime.ComposeUtils;

public final class ProfileFieldLambda implements Function2 {
    public final String title;
    public final String text;
    public final List items;
    public final Function2 content;
    public final String hint;
    public final String message;
    public final boolean enabled;
    public final boolean focused;
    /**
     * Forwarded as-is; no range check is made here.
     */
    public final float width;
    public final int changed;
    public final int defaults;

    public ProfileFieldLambda(String str, String str2, List list, Function2 function2, String str3, String str4, boolean z, boolean z2, float f, int i, int i2) {
        this.title = str;
        this.text = str2;
        this.items = list;
        this.content = function2;
        this.hint = str3;
        this.message = str4;
        this.enabled = z;
        this.focused = z2;
        this.width = f;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        // Example: a stored changed of 6 becomes 6 | 1 = 7 before updateChangedFlags.
        AccountComposables2.PhoneInputField(this.title, this.text, this.items, this.content, this.hint, this.message, this.enabled, this.focused, this.width, composer, ComposeUtils.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
