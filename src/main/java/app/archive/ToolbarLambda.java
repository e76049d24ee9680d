/*
 * Stores the inputs of ArchiveDetailKt2.showSection and calls it whenever invoked with a d1.t_2
 * and an Integer whose value is ignored.
 */
package app.archive;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2 {
    public final int index;
    public final ArrayList items;
    public final boolean enabled;
    public final l1.c_2 style;
    public final int changedBits;
    public final int count;

    public ToolbarLambda(int index, ArrayList items, boolean enabled, l1.c_2 style, int changedBits, int count) {
        this.index = index;
        this.items = items;
        this.enabled = enabled;
        this.style = style;
        this.changedBits = changedBits;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        // Setting bit 0 keeps the other stored bits, so changedBits 6 gives 7 before d1.b_2.v.
        // count goes through unchanged as the final argument.
        int changed = d1.b_2.v(this.changedBits | 1);
        int count = this.count;
        ArchiveDetailKt2.showSection(this.index, this.items, this.enabled, this.style, composer, changed, count);
        return Unit.INSTANCE;
    }
}
