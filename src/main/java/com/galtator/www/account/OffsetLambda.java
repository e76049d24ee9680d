/*
 * Replays InviteComposables.TodayGuidance with two captured floats, using invoke's first argument
 * as the composer.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OffsetLambda implements Function2 {
    public final float signature;
    public final float offset;
    public final int changed;

    public OffsetLambda(float f, float f2, int n) {
        this.signature = f;
        this.offset = f2;
        this.changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        d1.t_2 composer = (d1.t_2)object;
        // changed gets its low bit set first, e.g. 0 becomes 1.
        int n2 = d1.b_2.v(this.changed | 1);
        InviteComposables.TodayGuidance(this.signature, this.offset, composer, n2);
        return Unit.INSTANCE;
    }
}
