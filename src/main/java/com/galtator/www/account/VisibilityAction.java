/*
 * Calls AccountActions2.setFlagWithHaptics on a captured context, holder and host, with the new
 * flag chosen by TAG: tag 0 passes the negation of scheduleIfNeeded, tag 1 passes false, and tag 2
 * or any other tag passes true.
 */
package com.galtator.www.account;

import ui.ActionContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisibilityAction implements Function0 {

    public final int TAG;
    public final ActionContext context;
    public final d1.f1_2 visible;
    public final d1.m1_2 host;

    public VisibilityAction(ActionContext context, d1.f1_2 visible, d1.m1_2 host, int n) {
        this.TAG = n;
        this.context = context;
        this.visible = visible;
        this.host = host;
    }

    /**
     * This constructor always builds tag 0.
     */
    public VisibilityAction(d1.f1_2 visible, ActionContext context, d1.m1_2 host) {
        this.TAG = 0;
        this.visible = visible;
        this.context = context;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.TAG) {
            case 0: {
                // XOR with true negates, so a true from scheduleIfNeeded yields false and a false
                // yields true.
                boolean bl = AccountActions2.scheduleIfNeeded(this.visible) ^ true;
                AccountActions2.setFlagWithHaptics(this.context, this.visible, this.host, bl);
                return Unit.INSTANCE;
            }
            case 1: {
                AccountActions2.setFlagWithHaptics(this.context, this.visible, this.host, false);
                return Unit.INSTANCE;
            }
            case 2: {
                AccountActions2.setFlagWithHaptics(this.context, this.visible, this.host, true);
                return Unit.INSTANCE;
            }
        }
        AccountActions2.setFlagWithHaptics(this.context, this.visible, this.host, true);
        return Unit.INSTANCE;
    }
}
