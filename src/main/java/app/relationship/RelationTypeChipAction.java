/*
 * Captures every argument of RelationshipComponents.tagChip so the call can be replayed later as a
 * two-argument callback. Each invoke draws the same chip with the stored icon, title, text, color,
 * selection state and click handler, and the second argument must be an Integer whose value is
 * ignored.
 */
package app.relationship;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RelationTypeChipAction implements Function2 {

    public final int iconRes;
    public final int titleRes;
    public final String text;
    public final boolean selected;
    public final long color;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public RelationTypeChipAction(int iconRes, int titleRes, String text, boolean selected, long color, Function0 onClick, int changed, int defaults) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.text = text;
        this.selected = selected;
        this.color = color;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of the stored changed mask is set before the call, so changed 6 becomes 7, while
        // defaults is passed through unchanged.
        int changedFlags = d1.b_2.v(this.changed | 1);
        RelationshipComponents.tagChip(this.iconRes, this.titleRes, this.text, this.selected, this.color, this.onClick, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
