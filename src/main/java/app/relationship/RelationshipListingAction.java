/*
 * Replays RelationReportContent.showRelationResult with a stored JSON value, item list and enabled
 * flag whenever it is invoked with a composer. Both kind branches make the same call, so kind does
 * not change what is drawn. The second argument must be an Integer, and its value is ignored.
 */
package app.relationship;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RelationshipListingAction implements Function2 {

    public final int kind;
    public final kotlinx.serialization.json.c_2 json;
    public final List items;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public RelationshipListingAction(kotlinx.serialization.json.c_2 json, List items, boolean enabled, int changed, int defaults, int kind) {
        this.kind = kind;
        this.json = json;
        this.items = items;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                // changed gets bit 0 set before being passed on, so 8 becomes 9, while defaults
                // goes through unchanged.
                int changedFlags = d1.b_2.v(this.changed | 1);
                RelationReportContent.showRelationResult(this.json, this.items, this.enabled, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int changedFlags2 = d1.b_2.v(this.changed | 1);
                RelationReportContent.showRelationResult(this.json, this.items, this.enabled, composer2, changedFlags2, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
