/*
 * Two-argument callback with two modes: mode 0 forwards stored values to ArchiveLuckUi.luckChip,
 * and mode 1 forwards them to ArchiveDetailKt.showArchiveDetail. Both keep two ints. changed is
 * passed with its lowest bit set, and flags is passed through unchanged as the last argument.
 * Object fields are cast back according to the mode the constructor set.
 */
package app.archive;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ModeDispatchComposer implements Function2 {
    public final int mode;
    public final Object title;
    public final boolean visible;
    public final boolean enabled;
    /**
     * Holds a LuckPillars in mode 0 but a Function1 in mode 1. Likewise, onClick and onLongClick
     * hold a TextComponents and a q1.s_2 in mode 0, so these field names describe mode 1 only.
     */
    public final Object onChange;
    public final boolean selected;
    public final Object onClick;
    public final Object onLongClick;
    public final int changed;
    public final int flags;

    public ModeDispatchComposer(String str, LuckPillars aVar, TextComponents g0Var, boolean z, q1.s_2 modifier2, boolean z2, boolean z3, int i, int i2) {
        this.mode = 0;
        this.title = str;
        this.onChange = aVar;
        this.onClick = g0Var;
        this.visible = z;
        this.onLongClick = modifier2;
        this.enabled = z2;
        this.selected = z3;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).getClass();
                // With changed 0 the value passed to d1.b_2.v is 1; with 5 it stays 5.
                int iCurrentChangedFlags = d1.b_2.v(this.changed | 1);
                ArchiveLuckUi.luckChip((String) this.title, (LuckPillars) this.onChange, (TextComponents) this.onClick, this.visible, (q1.s_2) this.onLongClick, this.enabled, this.selected, (d1.t_2) obj, iCurrentChangedFlags, this.flags);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                int iCurrentChangedFlags2 = d1.b_2.v(this.changed | 1);
                ArchiveDetailKt.showArchiveDetail((ArchiveDetail) this.title, this.visible, this.enabled, (Function1) this.onChange, this.selected, (Function1) this.onClick, (Function0) this.onLongClick, (d1.t_2) obj, iCurrentChangedFlags2, this.flags);
                return kotlin.Unit.INSTANCE;
        }
    }

    public ModeDispatchComposer(ArchiveDetail archiveDetail, boolean z, boolean z2, Function1 function1, boolean z3, Function1 function12, Function0 function0, int i, int i2) {
        this.mode = 1;
        this.title = archiveDetail;
        this.visible = z;
        this.enabled = z2;
        this.onChange = function1;
        this.selected = z3;
        this.onClick = function12;
        this.onLongClick = function0;
        this.changed = i;
        this.flags = i2;
    }
}
