/*
 * Composable callback that draws ChartUiKt.AdvancedPanel from three flags and five callbacks
 * captured at construction. invoke supplies only the composer and d1.b_2.v(1), and discards its
 * integer second argument after the cast. Because every field is final, showing new flag values
 * needs a new instance.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarActions implements Function2 {
    public final boolean enabled;
    public final boolean expanded;
    public final boolean locked;
    /**
     * The three Function1 fields follow the same order as the enabled, expanded and locked flags,
     * and onOptionChange and onReset come after them.
     */
    public final Function1 onEnabledChange;
    public final Function1 onExpandedChange;
    public final Function1 onLockedChange;
    public final Function1 onOptionChange;
    public final Function0 onReset;

    public ToolbarActions(boolean enabled, boolean expanded, boolean locked, Function1 onEnabledChange,
            Function1 onExpandedChange, Function1 onLockedChange, Function1 onOptionChange, Function0 onReset, int i) {
        this.enabled = enabled;
        this.expanded = expanded;
        this.locked = locked;
        this.onEnabledChange = onEnabledChange;
        this.onExpandedChange = onExpandedChange;
        this.onLockedChange = onLockedChange;
        this.onOptionChange = onOptionChange;
        this.onReset = onReset;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 it = (d1.t_2) obj;
        ((Number) obj2).intValue();
        int flags = d1.b_2.v(1);
        ChartUiKt.AdvancedPanel(this.enabled, this.expanded, this.locked, this.onEnabledChange, this.onExpandedChange,
                this.onLockedChange, this.onOptionChange, this.onReset, it, flags);
        return Unit.INSTANCE;
    }
}
