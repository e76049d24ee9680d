/*
 * Two-argument callback that stores the list, the two floats, the color, the shape and two l1.c_2
 * values for ArchiveLuckUi.pillarCardList, and calls it on invoke with the received d1.t_2.
 */
package app.archive;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class LayoutInvoker implements Function2 {
    public final List items;
    public final float width;
    public final float height;
    public final long color;
    public final q1.j shape;
    public final l1.c_2 textStyle;
    public final l1.c_2 subtextStyle;
    public final int changed;
    public final int flags;

    public LayoutInvoker(List list, float f, float f2, long j, q1.j mVar, l1.c_2 composableLambda, l1.c_2 composableLambda2, int i, int i2) {
        this.items = list;
        this.width = f;
        this.height = f2;
        this.color = j;
        this.shape = mVar;
        this.textStyle = composableLambda;
        this.subtextStyle = composableLambda2;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // changed gets its lowest bit set before d1.b_2.v, while flags is passed on untouched as
        // the final argument.
        int iCurrentChangedFlags = d1.b_2.v(this.changed | 1);
        ArchiveLuckUi.pillarCardList(this.items, this.width, this.height, this.color, this.shape, this.textStyle, this.subtextStyle, (d1.t_2) obj, iCurrentChangedFlags, this.flags);
        return kotlin.Unit.INSTANCE;
    }
}
