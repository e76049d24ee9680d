/*
 * Stores every input of ArchiveReportHtml.ReportScreen except the composer, and invoke passes them
 * through in the same order with the composer it is given.
 */
package app.report;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentRenderer implements Function2 {
    public final List items;
    public final q1.s_2 store;
    public final String title;
    public final ReportType kind;
    public final Set selected;
    public final String label;
    public final String hint;
    public final List entries;
    public final Function1 onSelect;
    public final int flags;
    public final int changed;

    public ScreenContentRenderer(List items, q1.s_2 store, String title, ReportType kind, Set selected, String label, String hint, List entries, Function1 onSelect, int flags, int changed) {
        this.items = items;
        this.store = store;
        this.title = title;
        this.kind = kind;
        this.selected = selected;
        this.label = label;
        this.hint = hint;
        this.entries = entries;
        this.onSelect = onSelect;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2) composerArg;
        // Only flags is ORed with 1 and passed through d1.b_2.v. changed is forwarded as stored,
        // unlike ScreenRenderer, which passes both ints through v. Because invoke ignores its
        // changedArg, every call sends the same ints; for example, a stored flags of 4 becomes
        // v(5).
        int flags = d1.b_2.v(this.flags | 1);
        ArchiveReportHtml.ReportScreen(this.items, this.store, this.title, this.kind, this.selected, this.label, this.hint, this.entries, this.onSelect, composer, flags, this.changed);
        return Unit.INSTANCE;
    }
}
