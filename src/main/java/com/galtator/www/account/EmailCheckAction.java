/*
 * Handles a tap in one of two modes, fixed by the constructor that built it: the PaymentRecord
 * constructor sets kind 1 and the other sets kind 0. Kind 0 passes enabled, target, other and
 * busyState to AccountActions.perform, together with a new OpenMyContentAction that wraps the
 * dispatcher and the three states. Kind 1 selects a payment record when it differs from the
 * current one, the action is enabled and busyState holds FALSE. In that case it clears the
 * controller's purchase result and stores the record in completeState or pendingState.
 */
package com.galtator.www.account;

import app.billing.PaymentController;
import app.billing.PaymentRecord;
import app.billing.PaymentScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class EmailCheckAction implements Function0 {
    public final int kind;
    /**
     * source, other and target are typed Object because each kind stores different types in them.
     * invoke casts them back, so an object built for one kind but read as the other throws
     * ClassCastException.
     */
    public final Object source;
    public final Object other;
    public final boolean enabled;
    public final Object target;
    public final d1.f1_2 busyState;
    public final d1.f1_2 completeState;
    public final d1.f1_2 pendingState;

    public EmailCheckAction(PaymentRecord source, PaymentRecord other, boolean enabled, PaymentController target,
            d1.f1_2 busyState, d1.f1_2 completeState, d1.f1_2 pendingState) {
        this.kind = 1;
        this.source = source;
        this.other = other;
        this.enabled = enabled;
        this.target = target;
        this.busyState = busyState;
        this.completeState = completeState;
        this.pendingState = pendingState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                m1.b_2 dispatcher = (m1.b_2) this.source;
                b6.c_2 hapticSystem = (b6.c_2) this.target;
                d1.f1_2 otherState = (d1.f1_2) this.other;
                d1.f1_2 busyState = this.busyState;
                d1.f1_2 completeState = this.completeState;
                d1.f1_2 pendingState = this.pendingState;
                AccountActions.perform(this.enabled, hapticSystem, otherState, busyState,
                        new OpenMyContentAction(dispatcher, busyState, completeState, pendingState, 0));
                return Unit.INSTANCE;
            }
            default: {
                PaymentRecord paymentRecord = (PaymentRecord) this.source;
                PaymentRecord paymentRecord2 = (PaymentRecord) this.other;
                PaymentController paymentController = (PaymentController) this.target;
                // != compares references, so an equal but distinct PaymentRecord still counts as a
                // new selection, while picking the same instance again does nothing.
                if (paymentRecord != paymentRecord2 && this.enabled) {
                    Regex regex = PaymentScreensKt.fractionalSecondsRegex;
                    if (!((Boolean) this.busyState.getValue()).booleanValue()) {
                        // The purchase result is cleared before the record is stored, and only
                        // when busyState holds FALSE; a null busy value throws on unboxing.
                        paymentController.setPurchaseResult(null);
                        if (paymentRecord.isComplete()) {
                            this.completeState.setValue(paymentRecord);
                        } else {
                            this.pendingState.setValue(paymentRecord);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    public EmailCheckAction(m1.b_2 source, d1.f1_2 busyState, d1.f1_2 completeState, d1.f1_2 pendingState,
            boolean enabled, b6.c_2 target, d1.f1_2 other) {
        this.kind = 0;
        this.source = source;
        this.busyState = busyState;
        this.completeState = completeState;
        this.pendingState = pendingState;
        this.enabled = enabled;
        this.target = target;
        this.other = other;
    }
}
