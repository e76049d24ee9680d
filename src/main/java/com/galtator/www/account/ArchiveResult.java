/*
 * Gives a Function0 two behaviours, picked by mode. Mode 0 calls l5.a_2.z(holder, 1) only while
 * the state holds a non-null ChatMessageModel and returns Unit.INSTANCE. Any other mode returns a new
 * Pair of the state's current List and holder.g(), both read at call time.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArchiveResult implements Function0 {

    public final int mode;

    public final d1.f1_2 state;
    public final d1.m1_2 holder;

    public ArchiveResult(int mode, d1.f1_2 state, d1.m1_2 holder) {
        this.mode = mode;
        this.state = state;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                // A non-null state value of another type makes this cast throw ClassCastException.
                if (((ChatMessageModel) this.state.getValue()) != null) {
                    l5.a_2.z(this.holder, 1);
                }
                return Unit.INSTANCE;
            }
            default: {
                d1.f1_2 listState = this.state;
                v0.m_2 key = SignedInHomeUtil.assetSaver;
                List list = (List) listState.getValue();
                Integer count = this.holder.g();
                // The Integer from holder.g() goes into the Pair as returned, so a null count
                // stays null in the Pair.
                return new Pair<>(list, count);
            }
        }
    }

}
