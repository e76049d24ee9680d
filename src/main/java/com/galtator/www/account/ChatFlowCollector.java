/*
 * Collects a flow of Boolean values. Each true value triggers AccountChatKt.submitWhenReady with
 * the session, scope and holders captured at construction; false values do nothing. When
 * attachments.c() returns true, the sending holder is set to false before the submit. The
 * collector has no state beyond its final fields, so every true value submits again.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChatFlowCollector implements rc.i_2 {
    public final f0.z_2 attachments;
    public final d1.f1_2 sending;
    public final AccountSession session;
    public final oc.y_2 scope;
    public final d1.f1_2 inputText;
    public final d1.f1_2 isSending;
    public final d1.f1_2 selectedIndex;
    public final d1.f1_2 errorState;
    public final d1.f1_2 uploadState;
    public final d1.f1_2 progressState;
    public final d1.f1_2 retryState;
    public final d1.f1_2 menuState;
    public final d1.f1_2 chatState;
    public final d1.f1_2 threadState;
    public final ChatReportAttachment report;
    public final String text;
    public final d1.f1_2 resultState;
    public final d1.f1_2 modeState;
    public final d1.f1_2 attachmentState;
    public final d1.f1_2 scrollState;

    public ChatFlowCollector(f0.z_2 attachments, d1.f1_2 sending, AccountSession session, oc.y_2 scope, d1.f1_2 inputText, d1.f1_2 isSending, d1.f1_2 selectedIndex, d1.f1_2 errorState, d1.f1_2 uploadState, d1.f1_2 progressState, d1.f1_2 retryState, d1.f1_2 menuState, d1.f1_2 chatState, d1.f1_2 threadState, ChatReportAttachment report, String text, d1.f1_2 resultState, d1.f1_2 modeState, d1.f1_2 attachmentState, d1.f1_2 scrollState) {
        super();
        this.attachments = attachments;
        this.sending = sending;
        this.session = session;
        this.scope = scope;
        this.inputText = inputText;
        this.isSending = isSending;
        this.selectedIndex = selectedIndex;
        this.errorState = errorState;
        this.uploadState = uploadState;
        this.progressState = progressState;
        this.retryState = retryState;
        this.menuState = menuState;
        this.chatState = chatState;
        this.threadState = threadState;
        this.report = report;
        this.text = text;
        this.resultState = resultState;
        this.modeState = modeState;
        this.attachmentState = attachmentState;
        this.scrollState = scrollState;
    }

    @Override
    public final Object d(Object value, Continuation continuation) {
        // The flow must emit non-null Booleans, because the value is cast and unboxed here.
        if ((Boolean)value) {
            // The reset happens before the submit call, so submitWhenReady already sees false in
            // sending whenever attachments.c() was true.
            if (this.attachments.c()) {
                Boolean notSending = Boolean.FALSE;
                this.sending.setValue(notSending);
            }

            d1.f1_2 attachmentState = this.attachmentState;
            d1.f1_2 scrollState = this.scrollState;
            // Arguments follow submitWhenReady's order rather than field order; for example,
            // attachments comes after threadState, not first.
            AccountChatKt.submitWhenReady(this.session, this.scope, this.inputText, this.isSending, this.selectedIndex, this.errorState, this.uploadState, this.progressState, this.retryState, this.menuState, this.chatState, this.threadState, this.attachments, this.report, this.text, this.resultState, this.modeState, attachmentState, scrollState);
        }

        // Returns Unit without suspending, since submitWhenReady is called without the
        // continuation.
        return Unit.INSTANCE;
    }
}
