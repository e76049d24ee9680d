/*
 * Replays RelationReportContent.renderSection with the stored width, title and items each time it
 * is invoked with a composer.
 */
package app.relationship;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RelationshipSummaryAction implements Function2 {

    public final float width;
    public final String title;
    public final ArrayList items;

    public RelationshipSummaryAction(float width, String title, ArrayList items, int flags) {
        this.width = width;
        this.title = title;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer, and its value is not used.
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = d1.b_2.v(7);
        RelationReportContent.renderSection(this.width, this.title, this.items, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
