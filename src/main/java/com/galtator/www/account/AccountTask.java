/*
 * Bundles seven account-screen actions into one Function0, with caseIndex fixed by the constructor
 * used. 0 starts an action coroutine. 1 validates auth input. 2 submits chat input. 3 sends an
 * archive prompt. 4 syncs a cloud profile. 5 toggles or submits a birth-draft editor. 6 launches
 * relationship report generation. busyState and secondState are typed fields used by every case.
 * firstArg to sixthArg hold case-specific values, so each constructor's slot mapping must match
 * the casts in its branch. Several cases read busyState as a guard, so a repeat tap while it is
 * TRUE launches nothing.
 */
package com.galtator.www.account;

import android.content.Context;

import com.galtator.www.relationship.RelationshipRecord;

import app.archive.ArchiveDetailKt2;
import archive.ArchiveEditorKt;
import archive.ArchiveRequest;
import app.onboarding.BirthDraft;
import app.relationship.RelationReportContent;
import ui.ActionContext;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountTask implements Function0 {
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final d1.f1_2 busyState;
    public final Object sixthArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final d1.f1_2 secondState;

    /**
     * Case 3. The prompt goes into sixthArg, onReply into thirdArg, the request into fourthArg and
     * the context into fifthArg.
     */
    public AccountTask(AccountSession session, oc.y_2 scope, d1.f1_2 busyState, String prompt, Function2 onReply, ArchiveRequest request, Context context, d1.f1_2 secondState) {
        this.caseIndex = 3;
        this.firstArg = session;
        this.secondArg = scope;
        this.busyState = busyState;
        this.sixthArg = prompt;
        this.thirdArg = onReply;
        this.fourthArg = request;
        this.fifthArg = context;
        this.secondState = secondState;
    }

    /**
     * Case 1. focus is kept in thirdArg, messageState in fourthArg and errorState in sixthArg.
     */
    public AccountTask(AuthChannel channel, List fields, d1.f1_2 busyState, d1.f1_2 secondState, Context context, d1.f1_2 errorState, v1.i_2 focus, d1.f1_2 messageState) {
        this.caseIndex = 1;
        this.firstArg = channel;
        this.secondArg = fields;
        this.busyState = busyState;
        this.secondState = secondState;
        this.fifthArg = context;
        this.sixthArg = errorState;
        this.thirdArg = focus;
        this.fourthArg = messageState;
    }

    /**
     * Case 2. Unlike case 1, focus sits in secondArg and the keyboard in thirdArg. The input
     * holder goes into sixthArg.
     */
    public AccountTask(Function0 onInvalid, d1.f1_2 busyState, d1.f1_2 secondState, d1.f1_2 inputState, v1.i_2 focus, r2.q2_2 keyboard, d1.f1_2 outputState, d1.f1_2 errorState) {
        this.caseIndex = 2;
        this.firstArg = onInvalid;
        this.busyState = busyState;
        this.secondState = secondState;
        this.sixthArg = inputState;
        this.secondArg = focus;
        this.thirdArg = keyboard;
        this.fifthArg = outputState;
        this.fourthArg = errorState;
    }

    /**
     * Case 0. resultState is a d1.m1_2 kept in fourthArg. errorState goes into sixthArg.
     */
    public AccountTask(Function0 onStart, oc.y_2 scope, d1.f1_2 busyState, ActionContext actionContext, Context context, d1.f1_2 secondState, d1.f1_2 errorState, d1.m1_2 resultState) {
        this.caseIndex = 0;
        this.firstArg = onStart;
        this.secondArg = scope;
        this.busyState = busyState;
        this.thirdArg = actionContext;
        this.fifthArg = context;
        this.secondState = secondState;
        this.sixthArg = errorState;
        this.fourthArg = resultState;
    }

    /**
     * Case 4. onDone goes into firstArg, and secondState is the syncing guard.
     */
    public AccountTask(oc.y_2 scope, d1.f1_2 busyState, d1.f1_2 secondState, AccountSession session, CloudProfile profile, Context context, Function0 onDone, d1.f1_2 errorState) {
        this.caseIndex = 4;
        this.secondArg = scope;
        this.busyState = busyState;
        this.secondState = secondState;
        this.thirdArg = session;
        this.fourthArg = profile;
        this.fifthArg = context;
        this.firstArg = onDone;
        this.sixthArg = errorState;
    }

    /**
     * Case 6. errorState sits in firstArg, the records list in fifthArg and the job holder in
     * fourthArg.
     */
    public AccountTask(oc.y_2 scope, d1.f1_2 busyState, d1.f1_2 secondState, d1.f1_2 recordState, d1.f1_2 errorState, Function2 onGenerate, List records, d1.f1_2 jobState) {
        this.caseIndex = 6;
        this.secondArg = scope;
        this.busyState = busyState;
        this.secondState = secondState;
        this.sixthArg = recordState;
        this.firstArg = errorState;
        this.thirdArg = onGenerate;
        this.fifthArg = records;
        this.fourthArg = jobState;
    }

    /**
     * Case 5. busyState is the holder that ArchiveEditorKt.isEditing checks, and secondState holds
     * the current BirthDraft.
     */
    public AccountTask(v1.i_2 focus, r2.q2_2 keyboard, kotlinx.serialization.json.c_2 payload, Function1 onSubmit, d1.f1_2 busyState, d1.f1_2 secondState, d1.f1_2 draftState, d1.f1_2 editing) {
        this.caseIndex = 5;
        this.firstArg = focus;
        this.secondArg = keyboard;
        this.thirdArg = payload;
        this.fifthArg = onSubmit;
        this.busyState = busyState;
        this.secondState = secondState;
        this.sixthArg = draftState;
        this.fourthArg = editing;
    }

    @Override
    public Object invoke() {
        d1.f1_2 busyState = this.busyState;
        switch (this.caseIndex) {
            case 0: {
                Function0 onStart = (Function0) firstArg;
                oc.y_2 scope = (oc.y_2) secondArg;
                ActionContext actionContext = (ActionContext) thirdArg;
                Context context = (Context) fifthArg;
                d1.f1_2 errorState = (d1.f1_2) sixthArg;
                d1.m1_2 resultState = (d1.m1_2) fourthArg;
                // The Boolean cast unboxes, so busyState must hold a non-null Boolean or this
                // throws NullPointerException.
                if ((Boolean) busyState.getValue()) {
                    return Unit.INSTANCE;
                }
                // onStart runs before the flag is set and before the launch. This code never sets
                // busyState back to FALSE.
                onStart.invoke();
                busyState.setValue(Boolean.TRUE);
                // The launched AccountActionCoroutine receives secondState, busyState and the
                // error and result holders.
                oc.c0_2.j(scope, null, null, new AccountActionCoroutine(actionContext, context, this.secondState, busyState, errorState, resultState, null, 1), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                AuthChannel channel = (AuthChannel) firstArg;
                List fields = (List) secondArg;
                Context context = (Context) fifthArg;
                d1.f1_2 errorState = (d1.f1_2) sixthArg;
                v1.i_2 focus = (v1.i_2) thirdArg;
                d1.f1_2 messageState = (d1.f1_2) fourthArg;
                // validateInput returns a message string or null. Only a non-null message triggers
                // the rest: v1.i_2.a on focus, errorState cleared to null, and messageState set to
                // the message.
                String message = AuthScreensKt.validateInput(channel, fields, busyState, this.secondState, context, errorState);
                if (message != null) {
                    v1.i_2.a(focus);
                    errorState.setValue(null);
                    messageState.setValue(message);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 onInvalid = (Function0) firstArg;
                d1.f1_2 inputState = (d1.f1_2) sixthArg;
                v1.i_2 focus = (v1.i_2) secondArg;
                r2.q2_2 keyboard = (r2.q2_2) thirdArg;
                d1.f1_2 outputState = (d1.f1_2) fifthArg;
                d1.f1_2 errorState = (d1.f1_2) fourthArg;
                d1.f1_2 second = this.secondState;
                // If canSend accepts the three holders, the input is submitted. Otherwise
                // onInvalid runs and no state is changed here.
                if (AccountChatKt.canSend(busyState, second, inputState)) {
                    AccountChatKt.submitIfReady(focus, keyboard, busyState, second, inputState, outputState, errorState);
                } else {
                    onInvalid.invoke();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                AccountSession session = (AccountSession) firstArg;
                oc.y_2 scope = (oc.y_2) secondArg;
                String prompt = (String) sixthArg;
                Function2 onReply = (Function2) thirdArg;
                ArchiveRequest request = (ArchiveRequest) fourthArg;
                Context context = (Context) fifthArg;
                // Only one request at a time; the session counter is captured before launching.
                if (!(Boolean) busyState.getValue()) {
                    // busyState is set before the launch, so a second invoke arriving before the
                    // coroutine starts already sees TRUE and returns.
                    busyState.setValue(Boolean.TRUE);
                    long counter = session.requestCounter.get();
                    oc.c0_2.j(scope, null, null, new AccountActionCoroutine2(session, prompt, counter, onReply, request, context, this.secondState, busyState, null), 3);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                oc.y_2 scope = (oc.y_2) secondArg;
                AccountSession session = (AccountSession) thirdArg;
                CloudProfile profile = (CloudProfile) fourthArg;
                Context context = (Context) fifthArg;
                Function0 onDone = (Function0) firstArg;
                d1.f1_2 errorState = (d1.f1_2) sixthArg;
                // busyState is cleared to FALSE unconditionally, even when a sync is already
                // running. Here it is secondState, checked through ArchiveDetailKt2.isBusy, that
                // blocks a second sync.
                busyState.setValue(Boolean.FALSE);
                d1.f1_2 syncing = this.secondState;
                if (!ArchiveDetailKt2.isBusy(syncing)) {
                    syncing.setValue(Boolean.TRUE);
                    oc.c0_2.j(scope, null, null, new AccountActionCoroutine(session, profile, context, onDone, errorState, syncing, null, 6), 3);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                v1.i_2 focus = (v1.i_2) firstArg;
                r2.q2_2 keyboard = (r2.q2_2) secondArg;
                kotlinx.serialization.json.c_2 payload = (kotlinx.serialization.json.c_2) thirdArg;
                Function1 onSubmit = (Function1) fifthArg;
                d1.f1_2 draftState = (d1.f1_2) sixthArg;
                d1.f1_2 editing = (d1.f1_2) fourthArg;
                // In editing mode, the current draft is copied into draftState, editing is set to
                // TRUE and busyState is turned off. Otherwise the code calls v1.i_2.a on focus,
                // dismisses the keyboard if one exists, and submits payload only when it is
                // non-null.
                if (ArchiveEditorKt.isEditing(busyState)) {
                    // secondState must hold a BirthDraft or null, or the cast throws
                    // ClassCastException.
                    draftState.setValue((BirthDraft) this.secondState.getValue());
                    editing.setValue(Boolean.TRUE);
                    busyState.setValue(Boolean.FALSE);
                } else {
                    v1.i_2.a(focus);
                    if (keyboard != null) {
                        ((r2.u1_2) keyboard).a();
                    }
                    if (payload != null) {
                        onSubmit.invoke(payload);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                oc.y_2 scope = (oc.y_2) secondArg;
                d1.d3_2 recordState = (d1.f1_2) sixthArg;
                d1.f1_2 errorState = (d1.f1_2) firstArg;
                Function2 onGenerate = (Function2) thirdArg;
                List records = (List) fifthArg;
                d1.f1_2 jobState = (d1.f1_2) fourthArg;
                float padding = RelationReportContent.bodyPadding;
                // Generation starts only if busyState and secondState are both FALSE and a
                // RelationshipRecord is selected. For example, with both flags FALSE but no record
                // selected, nothing happens.
                if (!(Boolean) busyState.getValue() && !(Boolean) this.secondState.getValue()
                        && (RelationshipRecord) recordState.getValue() != null) {
                    busyState.setValue(Boolean.TRUE);
                    // Any earlier error is cleared before the launch, so an old message is not
                    // shown while the new run is in progress.
                    errorState.setValue(null);
                    // The value returned by oc.c0_2.j is stored in jobState.
                    jobState.setValue(oc.c0_2.j(scope, null, null,
                            new androidx.lifecycle.k0_2(onGenerate, records, errorState, busyState, null, 21), 3));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
