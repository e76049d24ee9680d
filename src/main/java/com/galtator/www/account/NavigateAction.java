/*
 * Runs one of three fixed membership navigations, picked by actionIndex, using the navigator and
 * four states held since construction. Index 0 and every index other than 1 go through
 * openMembershipWithDefaults, each with its own leading int and tab argument. Index 1 calls
 * openMembership with an explicit Profile tab and Credits record.
 */
package com.galtator.www.account;

import app.billing.PaymentRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateAction implements Function0 {
    public final int actionIndex;
    public final m1.b_2 navigator;
    public final d1.f1_2 firstState;
    public final d1.f1_2 secondState;
    public final d1.f1_2 thirdState;
    public final d1.f1_2 fourthState;

    public NavigateAction(m1.b_2 navigator, d1.f1_2 firstState, d1.f1_2 secondState, d1.f1_2 thirdState, d1.f1_2 fourthState, int actionIndex) {
        this.actionIndex = actionIndex;
        this.navigator = navigator;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionIndex) {
            case 0:
                // 96 and a null tab are passed as they stand. openMembershipWithDefaults takes the
                // navigator last, unlike openMembership, which takes it first.
                AccountActions2.openMembershipWithDefaults(96,
                        null, this.firstState, this.secondState, this.thirdState, this.fourthState, navigator
                );
                return Unit.INSTANCE;
            case 1:
                {
                AccountTab tab = AccountTab.Profile;
                PaymentRecord record = PaymentRecord.Credits;
                AccountActions2.openMembership(
                        navigator, firstState, secondState, thirdState, fourthState, tab, record
                );
                return Unit.INSTANCE;
            }
            default:
                // Reached for every index except 0 and 1, negatives included, passing 64 and the
                // Account tab.
                AccountActions2.openMembershipWithDefaults(
                        64, AccountTab.Account, this.firstState, this.secondState, this.thirdState, this.fourthState, navigator
                );
                return Unit.INSTANCE;
        }
    }
}
