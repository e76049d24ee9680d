/*
 * Two-argument callback that keeps three strings, two text styles, a color, a modifier and two
 * booleans for ArchiveDetailKt.showRawText, and forwards them in field order on each invoke.
 */
package app.archive;

import kotlin.jvm.functions.Function2;

public final class TextFieldInvoker implements Function2 {
    public final String title;
    public final String subtitle;
    public final String placeholder;
    public final b3.o0_2 textStyle;
    public final b3.o0_2 labelStyle;
    public final long color;
    public final q1.s_2 modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final int changed;
    public final int flags;

    public TextFieldInvoker(String str, String str2, String str3, b3.o0_2 textStyle, b3.o0_2 textStyle2, long j, q1.s_2 modifier2, boolean z, boolean z2, int i, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.placeholder = str3;
        this.textStyle = textStyle;
        this.labelStyle = textStyle2;
        this.color = j;
        this.modifier = modifier2;
        this.enabled = z;
        this.readOnly = z2;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Only changed gets the lowest bit set, so 2 becomes 3; flags reaches showRawText
        // unchanged as its last argument.
        int iCurrentChangedFlags = d1.b_2.v(this.changed | 1);
        ArchiveDetailKt.showRawText(this.title, this.subtitle, this.placeholder, this.textStyle, this.labelStyle, this.color, this.modifier, this.enabled, this.readOnly, (d1.t_2) obj, iCurrentChangedFlags, this.flags);
        return kotlin.Unit.INSTANCE;
    }
}
