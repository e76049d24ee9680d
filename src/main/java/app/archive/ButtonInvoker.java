/*
 * Two-argument callback that holds a label, a hint, a LuckPillars, a text style, a color, a click
 * handler and three more strings for ArchiveDetailKt.showTextRow, and forwards them unchanged on
 * each invoke.
 */
package app.archive;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonInvoker implements Function2 {
    public final String label;
    public final String hint;
    public final LuckPillars icon;
    public final b3.o0_2 style;
    public final long color;
    public final Function1 onClick;
    public final String tag;
    public final String contentDescription;
    public final String value;
    public final int changed;
    public final int flags;

    public ButtonInvoker(String str, String str2, LuckPillars aVar, b3.o0_2 textStyle, long j, Function1 function1, String str3, String str4, String str5, int i, int i2) {
        this.label = str;
        this.hint = str2;
        this.icon = aVar;
        this.style = textStyle;
        this.color = j;
        this.onClick = function1;
        this.tag = str3;
        this.contentDescription = str4;
        this.value = str5;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // changed is passed with its lowest bit set, so 4 becomes 5, and flags goes on unchanged
        // as the final argument.
        int iCurrentChangedFlags = d1.b_2.v(this.changed | 1);
        ArchiveDetailKt.showTextRow(this.label, this.hint, this.icon, this.style, this.color, this.onClick, this.tag, this.contentDescription, this.value, (d1.t_2) obj, iCurrentChangedFlags, this.flags);
        return kotlin.Unit.INSTANCE;
    }
}
