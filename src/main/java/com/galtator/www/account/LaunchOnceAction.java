/*
 * One callback class that holds two unrelated actions, chosen by kind, which only the constructor
 * sets. Kind 0 starts a BackgroundTaskLambda on a coroutine scope, guarded by a boolean state
 * holder so it is not started again while that flag is true. Kind 1 forwards a callback, options,
 * delay and an extra value to a z0.j1_2 target. The four Object fields are reused by both kinds
 * with different meanings, so invoke casts them according to kind.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class LaunchOnceAction implements Function0 {
    public final int kind;
    public final long delay;
    public final Object scope;
    public final Object state;
    public final Object repository;
    public final Object flag;

    /**
     * Kind 0: state is the running guard, repository the ApiClient, and flag a second holder
     * passed to the task.
     */
    public LaunchOnceAction(oc.y_2 coroutineScope, d1.f1_2 mutableState, ApiClient apiClient, long delay, d1.f1_2 mutableState2) {
        this.kind = 0;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.repository = apiClient;
        this.delay = delay;
        this.flag = mutableState2;
    }

    /**
     * Kind 1: options go into flag and extra into repository, so the field names do not match
     * their roles here.
     */
    public LaunchOnceAction(z0.j1_2 target, Function0 onAction, z0.u1_2 options, long delay, n3.m_2 extra) {
        this.kind = 1;
        this.scope = target;
        this.state = onAction;
        this.flag = options;
        this.delay = delay;
        this.repository = extra;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object repository = this.repository;
        Object flag = this.flag;
        Object state = this.state;
        Object scope = this.scope;
        switch (kind) {
            case 0:
                {
                    oc.y_2 coroutineScope = (oc.y_2) scope;
                    d1.f1_2 mutableState = (d1.f1_2) state;
                    ApiClient apiClient = (ApiClient) repository;
                    d1.f1_2 mutableState2 = (d1.f1_2) flag;
                    Regex regex = FeedbackScreen.emailPattern;
                    // Launch the task only while it is not already running
                    if (!(Boolean) mutableState.getValue()) {
                        mutableState.setValue(Boolean.TRUE);
                        oc.c0_2.j(coroutineScope, null, null, new BackgroundTaskLambda(apiClient, this.delay, mutableState2, mutableState, null), 3);
                    }
                    return Unit.INSTANCE;
                }
            default:
                ((z0.j1_2) scope).c((Function0) state, (z0.u1_2) flag, this.delay, (n3.m_2) repository);
                return Unit.INSTANCE;
        }
    }
}
