/*
 * Replays one of two RelationReportContent calls on a stored JSON value and enabled flag. Kind 0
 * shows the section spacer and every other kind renders rows. The composer is the first argument,
 * and the second must be an Integer whose value is not used.
 */
package app.relationship;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RelationshipActionWithKind implements Function2 {

    public final int kind;
    public final kotlinx.serialization.json.c_2 json;
    public final boolean enabled;
    public final int changed;

    public RelationshipActionWithKind(kotlinx.serialization.json.c_2 json, boolean enabled, int changed, int kind) {
        this.kind = kind;
        this.json = json;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // Each branch sets bit 0 of changed before the call, so 0 becomes 1.
                int changedFlags = d1.b_2.v(this.changed | 1);
                RelationReportContent.showSectionSpacer(this.json, this.enabled, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                int changedFlags2 = d1.b_2.v(this.changed | 1);
                RelationReportContent.renderRows(this.json, this.enabled, composer, changedFlags2);
                return Unit.INSTANCE;
            default:
                int changedFlags3 = d1.b_2.v(this.changed | 1);
                RelationReportContent.renderRows(this.json, this.enabled, composer, changedFlags3);
                return Unit.INSTANCE;
        }
    }
}
