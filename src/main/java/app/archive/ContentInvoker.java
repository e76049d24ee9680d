/*
 * Two-argument callback that keeps three strings, a text style, a color and a modifier for
 * ArchiveDetailKt.showLocalizedLine, and calls it on each invoke with the received d1.t_2.
 */
package app.archive;

import kotlin.jvm.functions.Function2;

public final class ContentInvoker implements Function2 {
    public final String title;
    public final String subtitle;
    public final String value;
    public final b3.o0_2 style;
    public final long color;
    public final q1.s_2 modifier;
    public final int changed;

    public ContentInvoker(String str, String str2, String str3, b3.o0_2 textStyle, long j, q1.s_2 modifier2, int i) {
        this.title = str;
        this.subtitle = str2;
        this.value = str3;
        this.style = textStyle;
        this.color = j;
        this.modifier = modifier2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The stored changed value is passed with its lowest bit set, so 8 becomes 9; the second
        // argument was only unboxed as a check.
        int iCurrentChangedFlags = d1.b_2.v(this.changed | 1);
        ArchiveDetailKt.showLocalizedLine(this.title, this.subtitle, this.value, this.style, this.color, this.modifier, (d1.t_2) obj, iCurrentChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
