/*
 * Renders the code send button, keyed by auth.code.send, with the countdown, the current loading
 * flag and an enabled flag equal to !busy. Its click action is an AccountTask built from the
 * channel, list, contact and code states, context, message state, controller and result state.
 * That action is reused across passes unless a compared input reports a change or composer.R()
 * yields d1.o_2.a.
 */
package com.galtator.www.account;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

public final class CodeSendContent implements Function2 {
    public final int countdown;
    public final boolean busy;
    public final AuthChannel authChannel;
    public final d1.f1_2 contactState;
    public final List list;
    public final d1.f1_2 codeState;
    public final Context context;
    public final v1.i_2 resetController;
    public final d1.f1_2 loadingState;
    public final d1.f1_2 messageState;
    public final d1.f1_2 resultState;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        // Skip recomposition when nothing changed and skipping is allowed
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.F()) {
            Regex regex = AuthForms.inputRegex;
            // loadingState is read on every pass and must hold a non-null Boolean, since unboxing
            // null throws.
            boolean booleanValue = ((Boolean) this.loadingState.getValue()).booleanValue();
            boolean enabled = !this.busy;
            composer.f0(-1224400529);
            AuthChannel authChannel = this.authChannel;
            boolean changed = composer.e(authChannel.ordinal()) | composer.g(this.contactState);
            List list = this.list;
            // The checks are joined with the non-short-circuit |, so every one runs each time; the
            // channel is compared by its ordinal.
            boolean changed2 = changed | composer.i(list) | composer.g(this.codeState) | composer.i(this.context)
                    | composer.i(this.resetController);
            Object remembered = composer.R();
            if (changed2 || remembered == d1.o_2.a) {
                // messageState and resultState are captured here but not compared above, so
                // replacing only those objects keeps the earlier AccountTask.
                AccountTask accountTask = new AccountTask(authChannel, list, this.contactState, this.codeState,
                        this.context, this.messageState, this.resetController, this.resultState);
                composer.p0(accountTask);
                remembered = accountTask;
            }
            Function0 onSend = (Function0) remembered;
            composer.r(false);
            AccountComposables2.sendButton("auth.code.send", this.countdown, booleanValue, enabled, onSend, composer, 6);
            return Unit.INSTANCE;
        }
        // With flags 2 (2 & 3 == 2) and composer.F() true, this branch runs and nothing is built;
        // flags 0 or 3 always render.
        composer.Z();
        return Unit.INSTANCE;
    }

    public CodeSendContent(int countdown, boolean busy, AuthChannel authChannel, d1.f1_2 contactState, List list,
            d1.f1_2 codeState, Context context, v1.i_2 resetController, d1.f1_2 loadingState, d1.f1_2 messageState,
            d1.f1_2 resultState) {
        this.countdown = countdown;
        this.busy = busy;
        this.authChannel = authChannel;
        this.contactState = contactState;
        this.list = list;
        this.codeState = codeState;
        this.context = context;
        this.resetController = resetController;
        this.loadingState = loadingState;
        this.messageState = messageState;
        this.resultState = resultState;
    }
}
