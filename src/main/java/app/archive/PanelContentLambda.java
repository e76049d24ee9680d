/*
 * Captures the arguments of ArchiveDetailKt2.showAccent and replays them each time it is invoked
 * with a d1.t_2 and an Integer. The Integer's value is ignored. The changed argument is instead
 * d1.b_2.v applied to changedBits with bit 0 set, so 4 becomes 5, and flags passes through
 * unchanged.
 */
package app.archive;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelContentLambda implements Function2 {
    public final int groupId;
    public final boolean enabled;
    public final int changedBits;
    public final int flags;

    public PanelContentLambda(int groupId, int changedBits, int flags, boolean enabled) {
        this.groupId = groupId;
        this.enabled = enabled;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        int changed = d1.b_2.v(this.changedBits | 1);
        int flags = this.flags;
        ArchiveDetailKt2.showAccent(this.groupId, changed, flags, composer, this.enabled);
        return Unit.INSTANCE;
    }
}
