/*
 * Forwards two lists and a BaziTextResolver to ArchiveLuckKt.showPillarRelations on each invoke,
 * along with the d1.t_2 argument.
 */
package app.archive;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final List items;
    public final BaziTextResolver config;
    public final List others;
    public final int changedBits;

    public ContentLambda(List items, BaziTextResolver config, List others, int changedBits, int kind) {
        this.kind = kind;
        this.items = items;
        this.config = config;
        this.others = others;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        // The casts and changed are worked out once before the switch, since both branches use
        // them. For example, changedBits | 1 turns 2 into 3.
        int changed = d1.b_2.v(this.changedBits | 1);
        // Case 0 and the fall-through make the same call, so kind has no effect on the result.
        switch (kind) {
            case 0: {
                ArchiveLuckKt.showPillarRelations(this.items, this.config, this.others, composer, changed);
                return Unit.INSTANCE;
            }
        }
        ArchiveLuckKt.showPillarRelations(this.items, this.config, this.others, composer, changed);
        return Unit.INSTANCE;
    }
}
