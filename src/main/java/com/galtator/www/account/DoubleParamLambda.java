/*
 * Replays InviteComposables.StatisticsSection with a captured count, double amount and flag,
 * ignoring the incoming mask.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeContext;
import runtime.ComposeUtils;

public final class DoubleParamLambda implements Function2 {
    public final int count;
    public final double amount;
    public final boolean flag;
    public final int changed;

    public DoubleParamLambda(int i, double d, boolean z, int i2) {
        this.count = i;
        this.amount = d;
        this.flag = z;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        // The stored changed value has bit 0 set before updateChangedFlags, so 4 becomes 5.
        InviteComposables.StatisticsSection(this.count, this.amount, this.flag, composer, ComposeUtils.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
