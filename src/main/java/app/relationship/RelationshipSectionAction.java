/*
 * Stores the width, title, items, index and note for RelationReportContent.renderColumns and
 * replays that call whenever it is invoked with a composer. The second argument must be an Integer
 * and is otherwise ignored.
 */
package app.relationship;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RelationshipSectionAction implements Function2 {

    public final float width;
    public final String title;
    public final ArrayList items;
    public final int index;
    public final String note;
    public final int changed;

    public RelationshipSectionAction(float width, String title, ArrayList items, int index, String note, int changed) {
        this.width = width;
        this.title = title;
        this.items = items;
        this.index = index;
        this.note = note;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of changed is set before the call, so 2 becomes 3.
        int changedFlags = d1.b_2.v(this.changed | 1);
        RelationReportContent.renderColumns(this.width, this.title, this.items, this.index, this.note, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
