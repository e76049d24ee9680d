/*
 * Replayable two-argument callback that draws either a relation radar card or a row of pillars,
 * chosen by kind. The two constructors fill the same untyped data and handler fields with
 * different types, and invoke casts them back according to kind, so kind must agree with the
 * constructor used. The composer comes in as the first argument, and the second must be an Integer
 * whose value is ignored.
 */
package app.relationship;

import com.galtator.www.account.ChatPillarsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RelationshipListAction implements Function2 {

    public final int kind;

    public final Object data;
    public final Object handler;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    /**
     * Always sets kind 2, which invoke routes to the default branch and ChatPillarsKt.PillarRow
     * with this list and modifier.
     */
    public RelationshipListAction(List list, q1.s_2 modifier, boolean enabled, int changed, int defaults) {
        this.kind = 2;
        this.data = list;
        this.handler = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * kind must be 0 or 1 here, because any other value sends invoke to the default branch, whose
     * casts to List and q1.s_2 do not hold for a JSON value and a ScopeCallback.
     */
    public RelationshipListAction(kotlinx.serialization.json.c_2 json, boolean enabled, ScopeCallback scopeCallback, int changed, int defaults, int kind) {
        this.kind = kind;
        this.data = json;
        this.enabled = enabled;
        this.handler = scopeCallback;
        this.changed = changed;
        this.defaults = defaults;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kinds 0 and 1 make identical RelationRadarCard calls, and changed gets bit 0 set
            // first, so 4 becomes 5.
            case 0:
                kotlinx.serialization.json.c_2 jsonElement = (kotlinx.serialization.json.c_2) this.data;
                ScopeCallback scopeCallback = (ScopeCallback) this.handler;
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int changedFlags = d1.b_2.v(this.changed | 1);
                RelationRadarKt.RelationRadarCard(jsonElement, this.enabled, scopeCallback, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                kotlinx.serialization.json.c_2 jsonElement2 = (kotlinx.serialization.json.c_2) this.data;
                ScopeCallback scopeCallback2 = (ScopeCallback) this.handler;
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int changedFlags2 = d1.b_2.v(this.changed | 1);
                RelationRadarKt.RelationRadarCard(jsonElement2, this.enabled, scopeCallback2, composer2, changedFlags2, this.defaults);
                return Unit.INSTANCE;
            default:
                // Reached for kind 2 and above, and the casts hold only for objects built by the
                // list constructor.
                List list = (List) this.data;
                q1.s_2 modifier = (q1.s_2) this.handler;
                d1.t_2 composer3 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int changedFlags3 = d1.b_2.v(this.changed | 1);
                ChatPillarsKt.PillarRow(list, modifier, this.enabled, composer3, changedFlags3, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
