/*
 * Two-argument callback that holds a legend label, its color and a selected flag, and draws them
 * through RelationRadarKt.RadarLegendItem each time it is invoked.
 */
package app.relationship;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChipLabelAction implements Function2 {

    public final String label;
    public final long color;
    public final boolean selected;

    public ChipLabelAction(String label, long color, boolean selected, int flags) {
        this.label = label;
        this.color = color;
        this.selected = selected;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The composer is the first argument. The second must be an Integer and its value is
        // ignored, and the flag passed on is d1.b_2.v(385) on every call.
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = d1.b_2.v(385);
        RelationRadarKt.RadarLegendItem(this.label, this.color, this.selected, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
