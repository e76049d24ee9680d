/*
 * Composable callback that forwards a pillar selector's full configuration to
 * ChartUiKt.PillarSelector. All nine inputs are captured in final fields at construction, so every
 * invocation draws with the same values. The caller supplies only the composer, and the integer
 * second argument is cast and then dropped in favour of d1.b_2.v(1).
 */
package app.chart;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParamsDispatcher implements Function2 {
    public final ArrayList items;
    public final int selectedIndex;
    public final boolean enabled;
    /**
     * Boxed, so it can hold null; it is passed to PillarSelector without a check.
     */
    public final Integer highlightIndex;
    public final boolean editable;
    public final float itemWidth;
    public final Function1 onSelect;
    public final Function2 itemContent;
    public final Function1 onItemAction;

    public ParamsDispatcher(ArrayList items, int selectedIndex, boolean enabled, Integer highlightIndex, boolean editable,
            float itemWidth, Function1 onSelect, Function2 itemContent, Function1 onItemAction, int i) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.highlightIndex = highlightIndex;
        this.editable = editable;
        this.itemWidth = itemWidth;
        this.onSelect = onSelect;
        this.itemContent = itemContent;
        this.onItemAction = onItemAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 it = (d1.t_2) obj;
        ((Number) obj2).intValue();
        int flags = d1.b_2.v(1);
        ChartUiKt.PillarSelector(this.items, this.selectedIndex, this.enabled, this.highlightIndex, this.editable,
                this.itemWidth, this.onSelect, this.itemContent, this.onItemAction, it, flags);
        return Unit.INSTANCE;
    }
}
