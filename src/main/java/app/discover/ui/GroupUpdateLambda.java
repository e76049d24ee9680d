/*
 * Binds a list, a GroupKey and a result callback, so ChatEffectHost.renderGroup can be invoked
 * later with only a composer. The changed argument of invoke is never read.
 */
package app.discover.ui;

import chat.ChatEffectHost;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GroupUpdateLambda implements Function2 {
    public final GroupKey group;
    public final ArrayList items;
    public final int mode;
    public final Function1 onResult;

    /**
     * flags is accepted but not stored. mode only selects the switch branch.
     */
    public GroupUpdateLambda(ArrayList items, GroupKey group, Function1 onResult, int flags, int mode) {
        this.mode = mode;
        this.items = items;
        this.group = group;
        this.onResult = onResult;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        int mode = this.mode;
        // The cast runs before the switch, so a composer that is not a d1.t_2 fails for every
        // mode.
        d1.t_2 composer = (d1.t_2) composerArg;
        // Mode 0 and every other mode make the same renderGroup call with d1.b_2.v(1).
        switch (mode) {
            case 0: {
                int v = d1.b_2.v(1);
                ChatEffectHost.renderGroup(this.items, this.group, this.onResult, composer, v);
                return Unit.INSTANCE;
            }
            default: {
                int v = d1.b_2.v(1);
                ChatEffectHost.renderGroup(this.items, this.group, this.onResult, composer, v);
                return Unit.INSTANCE;
            }
        }
    }
}
