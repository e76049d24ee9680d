/*
 * Switches the account screens as a no-argument callback. The variant chosen at construction picks
 * the target: 0 shows the Account tab, and any other value shows DeleteAccount. Both paths clear
 * the pending purchase result first and then set the second state to Subscriptions.
 */
package com.galtator.www.account;

import app.billing.PaymentController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountNavigationAction implements Function0 {
    /**
     * 0 selects the Account path; every other value, negatives included, takes the DeleteAccount
     * path.
     */
    public final int variant;

    public final PaymentController navigator;

    public final d1.f1_2 screenState;

    public final d1.f1_2 tabState;

    public AccountNavigationAction(PaymentController paymentController, d1.f1_2 mutableState, d1.f1_2 mutableState2, int i) {
        this.variant = i;
        this.navigator = paymentController;
        this.screenState = mutableState;
        this.tabState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                PaymentController navigator = this.navigator;
                d1.f1_2 tabState = this.tabState;
                d1.f1_2 screenState = this.screenState;
                AccountTab accountTab = AccountTab.Account;
                v0.m_2 assetSaver = AccountActions2.assetSaver;
                // The purchase result is cleared before either state is written, so the controller
                // holds no result by the time both states have changed.
                navigator.setPurchaseResult(null);
                screenState.setValue(accountTab);
                tabState.setValue(AccountTab.Subscriptions);
                return Unit.INSTANCE;
            default:
                PaymentController navigator2 = this.navigator;
                d1.f1_2 tabState2 = this.tabState;
                d1.f1_2 screenState2 = this.screenState;
                AccountTab accountTab2 = AccountTab.DeleteAccount;
                v0.m_2 assetSaver2 = AccountActions2.assetSaver;
                navigator2.setPurchaseResult(null);
                screenState2.setValue(accountTab2);
                tabState2.setValue(AccountTab.Subscriptions);
                return Unit.INSTANCE;
        }
    }
}
