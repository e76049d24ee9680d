/*
 * Holds two lists, a time range given as two longs, a BaziTextResolver and a q1.s_2. Each invoke
 * passes them to ArchiveLuckKt.drawEnergyChart along with the d1.t_2 argument.
 */
package app.archive;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListSectionLambda implements Function2 {
    public final ArrayList items;
    public final ArrayList others;
    public final long minTime;
    public final long maxTime;
    public final BaziTextResolver config;
    public final q1.s_2 modifier;

    public ListSectionLambda(ArrayList items, ArrayList others, long minTime, long maxTime, BaziTextResolver config, q1.s_2 modifier, int changed) {
        this.items = items;
        this.others = others;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.config = config;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        // changed is d1.b_2.v(1) on every call, independent of any stored field. The incoming
        // Integer only has to pass the cast.
        int changed = d1.b_2.v(1);
        ArchiveLuckKt.drawEnergyChart(this.items, this.others, this.minTime, this.maxTime, this.config, this.modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
