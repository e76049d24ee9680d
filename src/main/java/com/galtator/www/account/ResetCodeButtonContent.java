/*
 * Renders the reset-code send button from a composer and flags pair, passing it the countdown, the
 * current loading flag and an enabled flag that is the inverse of busy. The click action is a
 * DeferredAction built from the captured contact, channel, list, states, controller and error
 * handler. It is rebuilt only when a compared input reports a change or composer.R() yields
 * d1.o_2.a; otherwise the earlier object is reused.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ResetCodeButtonContent implements Function2 {
    public final int countdown;
    public final boolean busy;
    public final VerifiedContact verifiedContact;
    public final AuthChannel authChannel;
    public final d1.f1_2 contactState;
    public final List list;
    public final d1.f1_2 codeState;
    public final v1.i_2 resetController;
    public final r2.q2_2 errorHandler;
    public final d1.f1_2 loadingState;
    public final d1.f1_2 messageState;
    public final d1.f1_2 resultState;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        // Skip recomposition when nothing changed and skipping is allowed
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.F()) {
            // Read on every pass, so the button follows loadingState's current Boolean; a null
            // value throws NullPointerException on unboxing.
            boolean booleanValue = ((Boolean) this.loadingState.getValue()).booleanValue();
            boolean enabled = !this.busy;
            composer.f0(-1224400529);
            boolean changed = composer.g(this.verifiedContact);
            AuthChannel authChannel = this.authChannel;
            // The non-short-circuit | runs every comparison on each pass; with || the remaining
            // checks would be skipped once one returned true. The channel is compared by its
            // ordinal, not by instance.
            boolean changed2 = changed | composer.e(authChannel.ordinal()) | composer.g(this.contactState);
            List list = this.list;
            // messageState and resultState go into the DeferredAction but are not compared, so
            // replacing only those objects keeps the earlier action.
            boolean changed3 = changed2 | composer.i(list) | composer.g(this.codeState) | composer.i(this.resetController)
                    | composer.g(this.errorHandler);
            Object remembered = composer.R();
            if (changed3 || remembered == d1.o_2.a) {
                DeferredAction deferredAction = new DeferredAction(authChannel, this.verifiedContact, list, this.contactState,
                        this.codeState, this.messageState, this.resetController, this.errorHandler, this.resultState);
                composer.p0(deferredAction);
                remembered = deferredAction;
            }
            Function0 onSend = (Function0) remembered;
            composer.r(false);
            AccountComposables2.sendButton("auth.reset.code.send", this.countdown, booleanValue, enabled, onSend, composer, 6);
            return Unit.INSTANCE;
        }
        composer.Z();
        return Unit.INSTANCE;
    }

    public ResetCodeButtonContent(int countdown, boolean busy, VerifiedContact verifiedContact, AuthChannel authChannel,
            d1.f1_2 contactState, List list, d1.f1_2 codeState, v1.i_2 resetController, r2.q2_2 errorHandler,
            d1.f1_2 loadingState, d1.f1_2 messageState, d1.f1_2 resultState) {
        this.countdown = countdown;
        this.busy = busy;
        this.verifiedContact = verifiedContact;
        this.authChannel = authChannel;
        this.contactState = contactState;
        this.list = list;
        this.codeState = codeState;
        this.resetController = resetController;
        this.errorHandler = errorHandler;
        this.loadingState = loadingState;
        this.messageState = messageState;
        this.resultState = resultState;
    }
}
