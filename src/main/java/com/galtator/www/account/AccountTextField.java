/*
 * Captures the full argument set of an InputField call so the field can be drawn again from a
 * two-argument callback. invoke passes the stored text, change callback, length limit,
 * placeholder, rule, flags, icons, padding, line counts and style back to
 * AuthComponentsKt.InputField in the same order, adding only the composer it receives.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountTextField implements Function2 {
    public final String value;

    public final Function1 onValueChange;

    /**
     * Forwarded as is; this class does not check it against maxLines, minLines or the length of
     * value.
     */
    public final int maxLength;

    public final String placeholder;

    public final m0.n0_2 validationRule;

    public final boolean enabled;

    public final Integer labelRes;

    public final boolean singleLine;

    public final Function2 leadingIcon;

    public final float leadingWeight;

    public final int maxLines;

    public final m0.m0_2 textStyle;

    public final float horizontalPadding;

    public final float verticalPadding;

    public final int minLines;

    public final Function2 trailingIcon;

    /**
     * invoke ORs 1 into this flag word, so 4 becomes 5, while changed1 is passed without that bit.
     */
    public final int changed;

    public final int changed1;

    /**
     * Handed to InputField unchanged.
     */
    public final int defaults;

    public AccountTextField(String str, Function1 function1, int i, String str2, m0.n0_2 validationRule, boolean z, Integer num, boolean z2, Function2 function2, float f, int i2, m0.m0_2 textStyle, float f2, float f3, int i3, Function2 function22, int i4, int i5, int i6) {
        this.value = str;
        this.onValueChange = function1;
        this.maxLength = i;
        this.placeholder = str2;
        this.validationRule = validationRule;
        this.enabled = z;
        this.labelRes = num;
        this.singleLine = z2;
        this.leadingIcon = function2;
        this.leadingWeight = f;
        this.maxLines = i2;
        this.textStyle = textStyle;
        this.horizontalPadding = f2;
        this.verticalPadding = f3;
        this.minLines = i3;
        this.trailingIcon = function22;
        this.changed = i4;
        this.changed1 = i5;
        this.defaults = i6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer, or the cast throws; its value does not reach
        // InputField.
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).intValue();
        int v = d1.b_2.v(this.changed | 1);
        int v2 = d1.b_2.v(this.changed1);
        AuthComponentsKt.InputField(this.value, this.onValueChange, this.maxLength, this.placeholder, this.validationRule, this.enabled, this.labelRes, this.singleLine, this.leadingIcon, this.leadingWeight, this.maxLines, this.textStyle, this.horizontalPadding, this.verticalPadding, this.minLines, this.trailingIcon, composer, v, v2, this.defaults);
        return Unit.INSTANCE;
    }
}
