/*
 * Zero-argument callback that, when a CloudProfile is present, builds an AttachmentSheetLambda and
 * hands it to AccountActions2.runOnceOrDefer. The sheet is built from the profile, the dispatcher,
 * the action sink and a group of MutableState holders. runOnceOrDefer also receives the enabled
 * flag, the action context, the result state and the same error state. All inputs are captured at
 * construction in final fields, so every invocation works on the same state holders and only their
 * contents differ between calls. Every invocation returns Unit.INSTANCE, whichever branch runs.
 */
package com.galtator.www.account;

import actions.ActionContext;
import events.Dispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import runtime.ActionSink;
import runtime.MutableState;

public final class ProfileLaunchTask implements Function0<Object> {
    public final CloudProfile profile;
    public final Dispatcher dispatcher;
    public final MutableState userState;
    public final MutableState tokenState;
    public final MutableState loadState;
    public final MutableState errorState;
    public final ActionSink actionSink;
    public final MutableState pendingState;
    public final MutableState sessionState;
    public final MutableState threadState;
    public final MutableState visibleState;
    public final MutableState flagState;
    public final MutableState countState;
    public final boolean enabled;
    public final ActionContext context;
    public final MutableState resultState;

    public ProfileLaunchTask(CloudProfile profile, final Dispatcher dispatcher, MutableState userState,
            final MutableState tokenState, final MutableState loadState, final MutableState errorState,
            final ActionSink actionSink, final MutableState pendingState, final MutableState sessionState,
            final MutableState threadState, final MutableState visibleState, final MutableState flagState,
            final MutableState countState, final boolean enabled, final ActionContext context,
            MutableState resultState) {
        this.profile = profile;
        this.dispatcher = dispatcher;
        this.userState = userState;
        this.tokenState = tokenState;
        this.loadState = loadState;
        this.errorState = errorState;
        this.actionSink = actionSink;
        this.pendingState = pendingState;
        this.sessionState = sessionState;
        this.threadState = threadState;
        this.visibleState = visibleState;
        this.flagState = flagState;
        this.countState = countState;
        this.enabled = enabled;
        this.context = context;
        this.resultState = resultState;
    }

    /**
     * Copies the fields into locals before building the sheet. With a null profile nothing is
     * built or scheduled, so the call does nothing.
     */
    @Override
    public final Object invoke() {
        CloudProfile profile = this.profile;
        if (profile != null) {
            final MutableState errorState = this.errorState;
            final Dispatcher dispatcher = this.dispatcher;
            final MutableState userState = this.userState;
            MutableState tokenState = this.tokenState;
            MutableState loadState = this.loadState;
            ActionSink actionSink = this.actionSink;
            MutableState pendingState = this.pendingState;
            MutableState sessionState = this.sessionState;
            MutableState threadState = this.threadState;
            MutableState visibleState = this.visibleState;
            MutableState flagState = this.flagState;
            MutableState countState = this.countState;
            // The sheet captures the same MutableState instances this task holds, so anything it
            // writes later is seen by other holders of those states.
            AttachmentSheetLambda sheet = new AttachmentSheetLambda(profile, dispatcher, userState, tokenState,
                    loadState, errorState, actionSink, pendingState, sessionState, threadState, visibleState, flagState,
                    countState);
            // errorState reaches both the sheet and runOnceOrDefer, so the two share one error
            // holder. enabled, context and resultState go only to runOnceOrDefer.
            AccountActions2.runOnceOrDefer(this.enabled, this.context, this.resultState, errorState, sheet);
        }
        return Unit.INSTANCE;
    }
}
