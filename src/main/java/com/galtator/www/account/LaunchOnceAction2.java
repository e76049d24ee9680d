/*
 * Guards a one-time launch of a DeleteSubscriptionTask. When invoked, it acts only if stageState
 * currently holds the stored stage and runningState is false. It then runs beforeLaunch, and
 * either calls onSkip or checks runningState again, marks it true and hands a new task carrying
 * every captured value to oc.c0_2.j with the captured scope. The fields are fixed at construction;
 * only the shared states change between calls.
 */
package com.galtator.www.account;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LaunchOnceAction2 implements Function0 {
    public final SubscriptionStage stage;
    public final Function0 beforeLaunch;
    public final boolean skipLaunch;
    public final Function0 onSkip;
    public final d1.f1_2 stageState;
    public final d1.f1_2 runningState;
    public final oc.y_2 scope;
    public final Function1 onResult;
    public final AccountSession session;
    public final long requestId;
    public final d1.f1_2 progressState;
    public final d1.f1_2 errorState;
    public final d1.f1_2 resultState;
    public final Contact contact;
    public final v1.i_2 controller;
    public final r2.q2_2 inputController;
    public final Function0 onDone;
    public final Context context;
    public final int mode;
    public final d1.n1 provider;

    public LaunchOnceAction2(SubscriptionStage stage, Function0 beforeLaunch, boolean skipLaunch, Function0 onSkip,
            d1.f1_2 stageState, d1.f1_2 runningState, oc.y_2 scope, Function1 onResult, AccountSession session,
            long requestId, d1.f1_2 progressState, d1.f1_2 errorState, d1.f1_2 resultState, Contact contact,
            v1.i_2 controller, r2.q2_2 inputController, Function0 onDone, Context context, int mode,
            d1.n1 provider) {
        this.stage = stage;
        this.beforeLaunch = beforeLaunch;
        this.skipLaunch = skipLaunch;
        this.onSkip = onSkip;
        this.stageState = stageState;
        this.runningState = runningState;
        this.scope = scope;
        this.onResult = onResult;
        this.session = session;
        this.requestId = requestId;
        this.progressState = progressState;
        this.errorState = errorState;
        this.resultState = resultState;
        this.contact = contact;
        this.controller = controller;
        this.inputController = inputController;
        this.onDone = onDone;
        this.context = context;
        this.mode = mode;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        d1.f1_2 stageState = this.stageState;
        // The stage is compared with ==, so only that same instance passes; any other stage, or a
        // null state value, makes the call do nothing.
        if ((SubscriptionStage) stageState.getValue() == stage) {
            d1.f1_2 runningState = this.runningState;
            if (!(Boolean) runningState.getValue()) {
                beforeLaunch.invoke();
                // With skipLaunch true, onSkip runs instead and runningState is left untouched.
                if (skipLaunch) {
                    onSkip.invoke();
                } else if (!(Boolean) runningState.getValue()) {
                    // runningState is set before the handoff, so an invoke arriving while the task
                    // is pending fails the first check and returns without launching. The task
                    // receives runningState too.
                    runningState.setValue(Boolean.TRUE);
                    Function1 onResult = this.onResult;
                    AccountSession session = this.session;
                    long requestId = this.requestId;
                    d1.f1_2 progressState = this.progressState;
                    d1.f1_2 errorState = this.errorState;
                    d1.f1_2 resultState = this.resultState;
                    Contact contact = this.contact;
                    v1.i_2 controller = this.controller;
                    r2.q2_2 inputController = this.inputController;
                    oc.y_2 scope = this.scope;
                    Function0 onDone = this.onDone;
                    Context context = this.context;
                    int mode = this.mode;
                    d1.n1 provider = this.provider;
                    oc.c0_2.j(scope, null, null, new DeleteSubscriptionTask(onResult, session, requestId,
                            progressState, runningState, errorState, resultState, stageState, contact, controller,
                            inputController, scope, onDone, context, mode, provider, null), 3);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
