/*
 * Runs as a no-argument action that, on each call, builds a fresh NavigateAction from the view
 * model and the first four state holders with mode 0. It then hands that action to
 * SignedInHomeUtil.runOnceOrDefer together with isEnabled, callbacks, lastState and firstState,
 * and whether the action runs is left to that method.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredNavigateAction implements Function0 {

    public final m1.b_2 viewModel;
    public final d1.f1_2 firstState;
    public final d1.f1_2 secondState;
    public final d1.f1_2 thirdState;
    public final d1.f1_2 fourthState;
    public final boolean isEnabled;
    public final b6.c_2 callbacks;
    public final d1.f1_2 lastState;

    public DeferredNavigateAction(m1.b_2 viewModel, d1.f1_2 firstState, d1.f1_2 secondState,
              d1.f1_2 thirdState, d1.f1_2 fourthState, boolean isEnabled,
              b6.c_2 callbacks, d1.f1_2 lastState) {
        this.viewModel = viewModel;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.isEnabled = isEnabled;
        this.callbacks = callbacks;
        this.lastState = lastState;
    }

    @Override
    public Object invoke() {
        // A new NavigateAction is created on every invoke, so no instance is shared between two
        // calls.
        NavigateAction runnable = new NavigateAction(
                this.viewModel, this.firstState, this.secondState,
                this.thirdState, this.fourthState, 0);
        // firstState reaches runOnceOrDefer twice: once inside the NavigateAction and once as its
        // own argument.
        SignedInHomeUtil.runOnceOrDefer(this.isEnabled, this.callbacks,
                this.lastState, this.firstState, runnable);
        return Unit.INSTANCE;
    }

}
