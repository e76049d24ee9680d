/*
 * Runs SignedInHomeUtil.appendChatHistory with five stored state holders and the owning
 * ChatSection when invoked. Index 0 and every other index make the identical call with identical
 * arguments, so index has no effect on the result.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final ChatSection owner;
    public final d1.f1_2 first;
    public final d1.m1_2 second;
    public final d1.f1_2 third;
    public final d1.m1_2 fourth;
    public final d1.f1_2 fifth;
    public final int index;

    /**
     * Only stores the arguments; the holders keep their order and reach appendChatHistory as
     * first, second, third, fourth, fifth, then owner.
     */
    public ActionRunner(ChatSection owner, d1.f1_2 first, d1.m1_2 second, d1.f1_2 third, d1.m1_2 fourth, d1.f1_2 fifth, int index) {
        this.index = index;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        d1.m1_2 fourth = this.fourth;
        d1.f1_2 fifth = this.fifth;
        // Both branches pass the same values, so any index value appends the same way.
        switch (index) {
            case 0:
                SignedInHomeUtil.appendChatHistory(this.first, this.second, this.third, fourth, fifth, this.owner);
                return Unit.INSTANCE;
            default:
                SignedInHomeUtil.appendChatHistory(this.first, this.second, this.third, fourth, fifth, this.owner);
                return Unit.INSTANCE;
        }
    }
}
