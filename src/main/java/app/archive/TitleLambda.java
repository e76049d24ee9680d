/*
 * Stores two Function0 callbacks, a level and a label. On each invoke it passes them to
 * ArchiveComposables.DeleteArchiveDialog together with the d1.t_2 argument.
 */
package app.archive;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleLambda implements Function2 {
    public final Function0 leading;
    public final Function0 trailing;
    public final int level;
    public final String label;
    public final int changedBits;
    public final int flags;

    public TitleLambda(Function0 leading, Function0 trailing, int level, String label, int changedBits, int flags) {
        this.leading = leading;
        this.trailing = trailing;
        this.level = level;
        this.label = label;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 is forced on before d1.b_2.v, so changedBits 8 becomes 9. flags is forwarded
        // unchanged as the last argument.
        int changed = d1.b_2.v(this.changedBits | 1);
        int flags = this.flags;
        ArchiveComposables.DeleteArchiveDialog(this.leading, this.trailing, this.level, this.label, composer, changed, flags);
        return Unit.INSTANCE;
    }
}
