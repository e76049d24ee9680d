/*
 * A callback that opens the membership flow for a target tab, passing along the navigator and four
 * state holders. Mode 0 calls SignedInHomeUtil.openMembership with PaymentRecord.Credits. Any
 * other mode calls openMembershipWithDefaults with 64 as its first argument.
 */
package com.galtator.www.account;

import app.billing.PaymentRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModalAction implements Function0 {
    public final int mode;
    public final AccountTab target;
    public final m1.b_2 navigator;
    public final d1.f1_2 loading;
    public final d1.f1_2 error;
    public final d1.f1_2 result;
    public final d1.f1_2 flag;

    /**
     * The navigator is the last constructor parameter, though openMembership takes it first.
     */
    public ModalAction(int mode, AccountTab target, d1.f1_2 loading, d1.f1_2 error, d1.f1_2 result, d1.f1_2 flag, m1.b_2 navigator) {
        this.mode = mode;
        this.target = target;
        this.navigator = navigator;
        this.loading = loading;
        this.error = error;
        this.result = result;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0: {
                PaymentRecord credits = PaymentRecord.Credits;
                SignedInHomeUtil.openMembership(this.navigator, this.loading, this.error, this.result, this.flag, this.target, credits);
                return Unit.INSTANCE;
            }
            default: {
                // The argument order differs from openMembership: target comes before the states
                // and navigator comes last.
                SignedInHomeUtil.openMembershipWithDefaults(64, this.target, this.loading, this.error, this.result, this.flag, this.navigator);
                return Unit.INSTANCE;
            }
        }
    }
}
