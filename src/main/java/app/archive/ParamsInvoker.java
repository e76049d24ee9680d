/*
 * Two-argument callback that holds every argument for ArchiveLuckUi.ParamsCard and, when invoked,
 * calls it once with those values, the received d1.t_2 and a flag value derived from the stored
 * flags.
 */
package app.archive;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParamsInvoker implements Function2 {
    public final List items;
    public final Map labels;
    public final int limit;
    public final boolean expanded;
    public final boolean enabled;
    public final LuckPillars config;
    public final boolean selected;
    public final Function0 onClick;
    public final Function1 onChange;
    public final int flags;

    public ParamsInvoker(List list, Map map, int i, boolean z, boolean z2, LuckPillars aVar, boolean z3, Function0 function0, Function1 function1, int i2) {
        this.items = list;
        this.labels = map;
        this.limit = i;
        this.expanded = z;
        this.enabled = z2;
        this.config = aVar;
        this.selected = z3;
        this.onClick = function0;
        this.onChange = function1;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Sets the lowest bit of the stored flags before passing them to d1.b_2.v; 6 becomes 7,
        // while 7 stays 7.
        int iCurrentChangedFlags = d1.b_2.v(this.flags | 1);
        ArchiveLuckUi.ParamsCard(this.items, this.labels, this.limit, this.expanded, this.enabled, this.config, this.selected, this.onClick, this.onChange, (d1.t_2) obj, iCurrentChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
