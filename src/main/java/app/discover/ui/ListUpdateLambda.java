/*
 * Captures a list and a change callback and, when invoked with a composer, sends them to one of
 * two renderers chosen by mode. Mode 0 calls ChatEffectHost.renderList, and every other mode calls
 * RelationReportContent.renderOverview.
 */
package app.discover.ui;

import chat.ChatEffectHost;
import app.relationship.RelationReportContent;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListUpdateLambda implements Function2 {
    public final int mode;
    public final ArrayList items;
    public final Function1 onChange;

    /**
     * flags is not stored. Only items, onChange and mode reach invoke.
     */
    public ListUpdateLambda(ArrayList items, Function1 onChange, int flags, int mode) {
        this.mode = mode;
        this.items = items;
        this.onChange = onChange;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        int mode = this.mode;
        d1.t_2 composer = (d1.t_2) composerArg;
        switch (mode) {
            case 0: {
                // Each branch passes d1.b_2.v(1) rather than the changed argument, which invoke
                // never reads.
                int v = d1.b_2.v(1);
                ChatEffectHost.renderList(this.items, this.onChange, composer, v);
                return Unit.INSTANCE;
            }
            case 1: {
                int v = d1.b_2.v(1);
                RelationReportContent.renderOverview(this.items, this.onChange, composer, v);
                return Unit.INSTANCE;
            }
            // Mode 1 and any unknown mode share renderOverview, so a mode of 2 or -1 behaves like
            // 1.
            default: {
                int v = d1.b_2.v(1);
                RelationReportContent.renderOverview(this.items, this.onChange, composer, v);
                return Unit.INSTANCE;
            }
        }
    }
}
