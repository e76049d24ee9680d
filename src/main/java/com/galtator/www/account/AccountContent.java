/*
 * Draws the payment screen for a signed-in account and wires three actions into it. When drawing
 * is not skipped, it builds two SetStateLambda callbacks and one ProfileActions callback. Each is
 * cached in the composer slot and rebuilt only as the flags decide. It then reads the current
 * PaymentState and passes it, the account's StripeAttempt and the callbacks to PaymentScreen.
 */
package com.galtator.www.account;

import app.billing.PaymentController;
import app.billing.PaymentScreensKt;
import billing.PaymentState;

import com.galtator.www.payment.StripeAttempt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountContent implements Function2 {
    public final PaymentController navigator;
    public final SignedInAccount account;
    public final d1.f1_2 dialogState;
    public final d1.f1_2 screenState;
    public final d1.f1_2 confirmState;
    public final m1.b_2 stateHolder;
    public final d1.f1_2 profileState;
    public final d1.f1_2 paymentState;

    public AccountContent(PaymentController paymentController, SignedInAccount signedInAccount, d1.f1_2 mutableState, d1.f1_2 mutableState2, d1.f1_2 mutableState3, m1.b_2 saveableStateHolder, d1.f1_2 mutableState4, d1.f1_2 mutableState5) {
        this.navigator = paymentController;
        this.account = signedInAccount;
        this.dialogState = mutableState;
        this.screenState = mutableState2;
        this.confirmState = mutableState3;
        this.stateHolder = saveableStateHolder;
        this.profileState = mutableState4;
        this.paymentState = mutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            StripeAttempt stripeAttempt = this.account.stripeAttempt;
            // Callbacks are remembered and only rebuilt when their captured states change.
            composer.f0(-1633490746);
            // A single | rather than || makes every g call run on each pass, so each state is
            // checked even when an earlier one already reports a change.
            boolean g = composer.g(this.dialogState) | composer.g(this.screenState);
            Object R1 = composer.R();
            d1.h1_2 empty = d1.o_2.a;
            // Besides a change, the slot holding the empty marker also forces a new callback;
            // either condition alone is enough.
            if (g || R1 == empty) {
                // The two SetStateLambda callbacks differ in their first state and last int, 14
                // here and 15 below; both also take screenState.
                R1 = new SetStateLambda(this.dialogState, this.screenState, 14);
                composer.p0(R1);
            }
            Function0 function0 = (Function0) R1;
            boolean C = l5.a_2.C(composer, false, -1633490746, this.confirmState) | composer.g(this.screenState);
            Object R12 = composer.R();
            if (C || R12 == empty) {
                R12 = new SetStateLambda(this.confirmState, this.screenState, 15);
                composer.p0(R12);
            }
            Function0 function02 = (Function0) R12;
            composer.r(false);
            composer.f0(-1746271574);
            // stateHolder is compared through i and the two states through g, and all three
            // results are ORed before the slot is read.
            boolean g2 = composer.i(this.stateHolder) | composer.g(this.screenState);
            d1.f1_2 mutableState = this.profileState;
            boolean g3 = g2 | composer.g(mutableState);
            Object R13 = composer.R();
            if (g3 || R13 == empty) {
                R13 = new ProfileActions(this.stateHolder, mutableState, this.screenState, 0);
                composer.p0(R13);
            }
            Function0 function03 = (Function0) R13;
            composer.r(false);
            v0.m_2 assetSaver = AccountActions2.assetSaver;
            // The payment state is read here, after the callbacks are in place, and cast to
            // PaymentState; a null value passes through the cast.
            PaymentState paymentValue = (PaymentState) this.paymentState.getValue();
            PaymentScreensKt.PaymentScreen(this.navigator, stripeAttempt, function0, function02, function03, paymentValue, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
