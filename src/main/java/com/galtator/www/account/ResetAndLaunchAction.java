/*
 * Builds an AccountScreenAction from stored states and counters and hands it to
 * AccountActions2.runOnceOrDefer, together with the flag, the handler and the last two states. The
 * constructor used decides the branch. The one taking state, counter, state, counter, state sets
 * switchIndex 1; the one taking state, state, counter, state, counter sets 0. Both share one set
 * of fields, so the same field name can hold a different role in each branch.
 */
package com.galtator.www.account;

import app.ui.ActionContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAndLaunchAction implements Function0 {
    public final int switchIndex;
    public final d1.f1_2 firstState;
    public final d1.m1_2 firstCounter;
    public final d1.f1_2 secondState;
    public final d1.m1_2 secondCounter;
    public final d1.f1_2 thirdState;
    public final boolean flag;
    public final ActionContext handler;
    public final d1.f1_2 fourthState;
    public final d1.f1_2 fifthState;

    /**
     * The two constructors differ only in where d1.f1_2 and d1.m1_2 parameters sit, so swapping
     * those argument types at a call site selects the other branch.
     */
    public ResetAndLaunchAction(d1.f1_2 firstState, d1.m1_2 firstCounter, d1.f1_2 secondState, d1.m1_2 secondCounter, d1.f1_2 thirdState, boolean flag, ActionContext handler, d1.f1_2 fourthState, d1.f1_2 fifthState) {
        this.switchIndex = 1;
        this.firstState = firstState;
        this.firstCounter = firstCounter;
        this.secondState = secondState;
        this.secondCounter = secondCounter;
        this.thirdState = thirdState;
        this.flag = flag;
        this.handler = handler;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    public ResetAndLaunchAction(d1.f1_2 firstState, d1.f1_2 secondState, d1.m1_2 firstCounter, d1.f1_2 thirdState, d1.m1_2 secondCounter, boolean flag, ActionContext handler, d1.f1_2 fourthState, d1.f1_2 fifthState) {
        this.switchIndex = 0;
        this.firstState = firstState;
        this.secondState = secondState;
        this.firstCounter = firstCounter;
        this.thirdState = thirdState;
        this.secondCounter = secondCounter;
        this.flag = flag;
        this.handler = handler;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0: {
                d1.f1_2 state = this.firstState;
                // firstState is cleared before the action is built and is then passed as its last
                // argument, so the action receives a state already holding null.
                state.setValue(null);
                AccountScreenAction action = new AccountScreenAction(this.secondState, this.firstCounter, this.thirdState, this.secondCounter, state, 0);
                AccountActions2.runOnceOrDefer(this.flag, this.handler, this.fourthState, this.fifthState, action);
                return Unit.INSTANCE;
            }
            default: {
                // Mode 1 clears nothing. It passes the states and counters in the order this
                // branch's constructor received them.
                AccountScreenAction action = new AccountScreenAction(this.firstState, this.firstCounter, this.secondState, this.secondCounter, this.thirdState, 1);
                AccountActions2.runOnceOrDefer(this.flag, this.handler, this.fourthState, this.fifthState, action);
                return Unit.INSTANCE;
            }
        }
    }
}
