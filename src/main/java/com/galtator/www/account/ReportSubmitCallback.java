/*
 * Starts a thread send through AccountChatKt.launchThreadSend with the many states, maps and
 * callbacks it captures. kind decides how messageState is read. Kind 0 treats it as a String
 * draft, clears it and sends its text. Any other kind treats it as a Boolean flag, resets it and
 * sends with a null message. Every other field is passed through unchanged, so both branches use
 * one argument order, which must match launchThreadSend.
 */
package com.galtator.www.account;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReportSubmitCallback implements Function0 {
    public final d1.f1_2 messageState;
    public final boolean hasAttachment;
    public final AccountSession userSession;
    public final oc.y_2 scope;
    public final d1.f1_2 fState;
    public final d1.f1_2 gState;
    public final d1.f1_2 hState;
    public final d1.f1_2 iState;
    public final ChatDestination destination;
    public final String attachmentName;
    public final ChatReportAttachment attachment;
    public final d1.f1_2 mState;
    public final d1.f1_2 nState;
    public final d1.f1_2 oState;
    public final d1.f1_2 pState;
    public final d1.f1_2 qState;
    public final d1.f1_2 rState;
    public final o1.u_2 assetMapS;
    public final o1.u_2 assetMapT;
    public final String ticketId;
    public final ChatCallbacks callbacks;
    public final long timestamp;
    public final d1.f1_2 xState;
    public final d1.m1_2 sink;
    public final AgentRepository agentRepository;
    public final d1.f1_2 aState;
    public final d1.f1_2 bState;
    public final Function1 onSent;
    public final Context context;
    /**
     * kind fixes the type messageState must hold: a String for 0 and a Boolean otherwise. A
     * mismatch throws ClassCastException in invoke.
     */
    public final int kind;

    public ReportSubmitCallback(d1.f1_2 messageState, boolean hasAttachment, AccountSession userSession, oc.y_2 scope, d1.f1_2 fState,
            d1.f1_2 gState, d1.f1_2 hState, d1.f1_2 iState, ChatDestination destination, String attachmentName, ChatReportAttachment attachment,
            d1.f1_2 mState, d1.f1_2 nState, d1.f1_2 oState, d1.f1_2 pState, d1.f1_2 qState, d1.f1_2 rState, o1.u_2 assetMapS, o1.u_2 assetMapT,
            String ticketId, ChatCallbacks callbacks, long timestamp, d1.f1_2 xState, d1.m1_2 sink, AgentRepository agentRepository,
            d1.f1_2 aState, d1.f1_2 bState, Function1 onSent, Context context, int kind) {
        this.kind = kind;
        this.messageState = messageState;
        this.hasAttachment = hasAttachment;
        this.userSession = userSession;
        this.scope = scope;
        this.fState = fState;
        this.gState = gState;
        this.hState = hState;
        this.iState = iState;
        this.destination = destination;
        this.attachmentName = attachmentName;
        this.attachment = attachment;
        this.mState = mState;
        this.nState = nState;
        this.oState = oState;
        this.pState = pState;
        this.qState = qState;
        this.rState = rState;
        this.assetMapS = assetMapS;
        this.assetMapT = assetMapT;
        this.ticketId = ticketId;
        this.callbacks = callbacks;
        this.timestamp = timestamp;
        this.xState = xState;
        this.sink = sink;
        this.agentRepository = agentRepository;
        this.aState = aState;
        this.bState = bState;
        this.onSent = onSent;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0 ->{
                d1.f1_2 messageState = this.messageState;
                String value = (String) messageState.getValue();
                // The draft is cleared before the length check, so it is reset even when nothing
                // is sent. For example, "hi" is cleared and then sent as "hi".
                messageState.setValue("");

                // Only a non-empty draft starts a send. The value read before clearing, not the
                // cleared state, is passed as the last argument.
                if (value.length() > 0) {
                    AccountChatKt.launchThreadSend(
                            this.hasAttachment, this.userSession, this.scope, this.fState, this.gState,
                            this.hState, this.iState, this.destination, this.attachmentName, this.attachment,
                            this.mState, this.nState, this.oState, this.pState, this.qState, this.rState, this.assetMapS,
                            this.assetMapT, this.ticketId, this.callbacks, this.timestamp, this.xState, this.sink,
                            agentRepository, this.aState, this.bState, this.onSent, this.context, value
                    );
                }
            }

            default ->{
                d1.f1_2 messageState = this.messageState;
                // The flag is set back to false before the send starts, so another invoke does
                // nothing until something sets the flag to true again.
                if ((Boolean) messageState.getValue()) {
                    messageState.setValue(Boolean.FALSE);

                    // The last argument is null here, where kind 0 passes the draft text.
                    AccountChatKt.launchThreadSend(
                            this.hasAttachment, this.userSession, this.scope, this.fState, this.gState,
                            this.hState, this.iState, this.destination, this.attachmentName, this.attachment,
                            this.mState, this.nState, this.oState, this.pState, this.qState, this.rState, this.assetMapS,
                            this.assetMapT, this.ticketId, this.callbacks, this.timestamp, this.xState, this.sink,
                            agentRepository, this.aState, this.bState, this.onSent, this.context, null
                    );
                }
            }
        }

        Unit result = Unit.INSTANCE;

        return result;
    }
}
