/*
 * Stores the arguments of ArchiveDetailKt3.Paragraphs and replays them on each invoke: a list,
 * three booleans, a long duration, a label and two int masks. The kind field selects among four
 * branches. They are written out separately but make the same call with the same arguments.
 */
package app.archive;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DividerLambda implements Function2 {
    public final int kind;
    public final List items;
    public final boolean visible;
    public final boolean selectable;
    public final boolean hasDivider;
    public final long duration;
    public final String label;
    public final int changedBits;
    public final int count;

    public DividerLambda(List items, boolean visible, boolean selectable, boolean hasDivider, long duration, String label, int changedBits, int count, int kind) {
        this.kind = kind;
        this.items = items;
        this.visible = visible;
        this.selectable = selectable;
        this.hasDivider = hasDivider;
        this.duration = duration;
        this.label = label;
        this.changedBits = changedBits;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Kinds 0, 1 and 2 and any other value, negative ones included, all end in the identical
        // Paragraphs call, so changing kind never changes what is passed.
        switch (this.kind) {
            case 0: {
                // The first argument must be a d1.t_2 and the second an Integer, or the casts
                // throw ClassCastException before Paragraphs runs.
                d1.t_2 composer = (d1.t_2) composerObject;
                ((Integer) changedObject).intValue();
                // changed is changedBits with bit 0 set, passed through d1.b_2.v. For changedBits
                // 0 that is d1.b_2.v(1), and 5 stays d1.b_2.v(5).
                int changed = d1.b_2.v(this.changedBits | 1);
                // count follows changed as the last argument, untouched.
                int count = this.count;
                ArchiveDetailKt3.Paragraphs(this.items, this.visible, this.selectable, this.hasDivider, this.duration, this.label, composer, changed, count);
                return Unit.INSTANCE;
            }
            case 1: {
                d1.t_2 composer = (d1.t_2) composerObject;
                ((Integer) changedObject).intValue();
                int changed = d1.b_2.v(this.changedBits | 1);
                int count = this.count;
                ArchiveDetailKt3.Paragraphs(this.items, this.visible, this.selectable, this.hasDivider, this.duration, this.label, composer, changed, count);
                return Unit.INSTANCE;
            }
            case 2: {
                d1.t_2 composer = (d1.t_2) composerObject;
                ((Integer) changedObject).intValue();
                int changed = d1.b_2.v(this.changedBits | 1);
                int count = this.count;
                ArchiveDetailKt3.Paragraphs(this.items, this.visible, this.selectable, this.hasDivider, this.duration, this.label, composer, changed, count);
                return Unit.INSTANCE;
            }
        }
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        int changed = d1.b_2.v(this.changedBits | 1);
        int count = this.count;
        ArchiveDetailKt3.Paragraphs(this.items, this.visible, this.selectable, this.hasDivider, this.duration, this.label, composer, changed, count);
        return Unit.INSTANCE;
    }
}
