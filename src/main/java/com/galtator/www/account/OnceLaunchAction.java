/*
 * Runs action at most once per started flag. The first invoke sets started to true and launches a
 * ScopeCallback, built from navigator and action, through oc.c0_2.j on scope. Later calls find
 * true and do nothing. Both variant branches are identical, so variant does not change the
 * outcome.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OnceLaunchAction implements Function0 {
    public final int variant;
    public final Function0 action;
    public final oc.y_2 scope;
    public final d1.f1_2 started;
    public final z0.n2_2 navigator;

    public OnceLaunchAction(Function0 action, oc.y_2 scope, d1.f1_2 started, z0.n2_2 navigator, int variant) {
        this.variant = variant;
        this.action = action;
        this.scope = scope;
        this.started = started;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                d1.f1_2 mutableState = this.started;
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    // Setting started before launching means a second invoke, even one before the
                    // launched work runs, finds true and returns without launching again.
                    mutableState.setValue(true);
                    oc.c0_2.j(this.scope, null, null, new ScopeCallback(this.navigator, this.action, null, 1), 3);
                }
                return Unit.INSTANCE;
            default:
                d1.f1_2 mutableState2 = this.started;
                if (!((Boolean) mutableState2.getValue()).booleanValue()) {
                    mutableState2.setValue(true);
                    oc.c0_2.j(this.scope, null, null, new ScopeCallback(this.navigator, this.action, null, 1), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
