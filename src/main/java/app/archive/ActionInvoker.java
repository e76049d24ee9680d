/*
 * Two-argument callback with two modes: mode 0 calls ArchiveDetailKt.showStarItem, and mode 1
 * calls ArchiveUi.avatarImage. The constructor picks the mode and fills the shared fields, whose
 * types differ per mode, and invoke casts them back accordingly. Both branches pass changed with
 * the lowest bit set as the flag argument.
 */
package app.archive;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import archive.ArchiveUi;

public final class ActionInvoker implements Function2 {
    public final int mode;
    /**
     * An ArchiveDetailSection in mode 0 and a String in mode 1. Likewise, second and third are a
     * LuckPillars and a b3.o0_2 in mode 0 but Strings in mode 1, and fourth is a Function1 or a
     * q1.s_2.
     */
    public final Object first;
    public final float alpha;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changed;

    public ActionInvoker(ArchiveDetailSection archiveDetailSection, float f, LuckPillars aVar, b3.o0_2 textStyle, Function1 function1, int i) {
        this.mode = 0;
        this.first = archiveDetailSection;
        this.alpha = f;
        this.second = aVar;
        this.third = textStyle;
        this.fourth = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).getClass();
                int iCurrentChangedFlags = d1.b_2.v(this.changed | 1);
                ArchiveDetailKt.showStarItem((ArchiveDetailSection) this.first, this.alpha, (LuckPillars) this.second, (b3.o0_2) this.third, (Function1) this.fourth, (d1.t_2) obj, iCurrentChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                int iCurrentChangedFlags2 = d1.b_2.v(this.changed | 1);
                // alpha is the fourth argument here but the second in mode 0, so the float keeps
                // one field while its position differs.
                ArchiveUi.avatarImage((String) this.first, (String) this.second, (String) this.third, this.alpha, (q1.s_2) this.fourth, (d1.t_2) obj, iCurrentChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }

    public ActionInvoker(String str, String str2, String str3, float f, q1.s_2 modifier2, int i) {
        this.mode = 1;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.alpha = f;
        this.fourth = modifier2;
        this.changed = i;
    }
}
