/*
 * Packs two unrelated zero-argument actions into one class, chosen by which constructor ran. The
 * chat-attachment constructor sets branch 0, and invoke then forwards its captures to
 * AccountChatKt.onReportRequested together with the attachment's id. The cloud-profile constructor
 * sets branch 1, and invoke then forwards to SignedInHomeUtil.openArchive. The Object fields hold
 * different types in each branch, and invoke casts them back by branch, so the casts succeed only
 * because each constructor fixes both the branch and the types it stores.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachmentSheetLambda implements Function0 {
    /**
     * 0 for the attachment constructor, 1 for the profile constructor; invoke treats every value
     * other than 0 as the profile path.
     */
    public final int branch;
    public final Object attachment;
    public final Object profile;
    public final Object onDismiss;
    public final m1.b_2 stateHolder;
    public final d1.f1_2 dialogState;
    public final Object session;
    public final Object callback;
    public final d1.f1_2 scope;
    public final Object screenState;
    public final d1.f1_2 action;
    public final Object navigation;
    public final d1.m1_2 viewModel;
    public final d1.f1_2 visible;

    /**
     * Stores destination in screenState, function0 in onDismiss, analyticsTracker in session,
     * chatRepository in profile, resetController in navigation and errorHandler in callback;
     * invoke reads them back from those same fields.
     */
    public AttachmentSheetLambda(
            ChatReportAttachment chatReportAttachment,
            ChatDestination destination,
            Function0 function0,
            d1.f1_2 mutableState,
            g2.a_2 analyticsTracker,
            ChatRepository chatRepository,
            v1.i_2 resetController,
            r2.q2_2 errorHandler,
            m1.b_2 stateHolder,
            d1.f1_2 mutableState2,
            d1.m1_2 actionSink,
            d1.f1_2 mutableState3,
            d1.f1_2 mutableState4) {
        this.branch = 0;
        this.attachment = chatReportAttachment;
        this.screenState = destination;
        this.onDismiss = function0;
        this.dialogState = mutableState;
        this.session = analyticsTracker;
        this.profile = chatRepository;
        this.navigation = resetController;
        this.callback = errorHandler;
        this.stateHolder = stateHolder;
        this.scope = mutableState2;
        this.viewModel = actionSink;
        this.action = mutableState3;
        this.visible = mutableState4;
    }

    /**
     * Here the Object fields screenState, onDismiss, session, profile, navigation and callback
     * hold mutableState5 through mutableState10, which invoke casts back to d1.f1_2.
     */
    public AttachmentSheetLambda(
            CloudProfile cloudProfile,
            m1.b_2 stateHolder,
            d1.f1_2 mutableState,
            d1.f1_2 mutableState2,
            d1.f1_2 mutableState3,
            d1.f1_2 mutableState4,
            d1.m1_2 actionSink,
            d1.f1_2 mutableState5,
            d1.f1_2 mutableState6,
            d1.f1_2 mutableState7,
            d1.f1_2 mutableState8,
            d1.f1_2 mutableState9,
            d1.f1_2 mutableState10) {
        this.branch = 1;
        this.attachment = cloudProfile;
        this.stateHolder = stateHolder;
        this.dialogState = mutableState;
        this.scope = mutableState2;
        this.action = mutableState3;
        this.visible = mutableState4;
        this.viewModel = actionSink;
        this.screenState = mutableState5;
        this.onDismiss = mutableState6;
        this.session = mutableState7;
        this.profile = mutableState8;
        this.navigation = mutableState9;
        this.callback = mutableState10;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0: {
                ChatReportAttachment chatReportAttachment = (ChatReportAttachment) this.attachment;
                ChatDestination destination = (ChatDestination) this.screenState;
                Function0 function0 = (Function0) this.onDismiss;
                g2.a_2 analyticsTracker = (g2.a_2) this.session;
                ChatRepository chatRepository = (ChatRepository) this.profile;
                v1.i_2 resetController = (v1.i_2) this.navigation;
                r2.q2_2 errorHandler = (r2.q2_2) this.callback;
                d1.f1_2 mutableState = this.visible;
                // The attachment's id is the only value taken from the attachment itself, and it
                // is passed last.
                String fileId = chatReportAttachment.id;
                // dialogState is passed third, between the dismiss function and the tracker, while
                // stateHolder, scope, viewModel, action and visible follow the error handler.
                AccountChatKt.onReportRequested(
                        destination,
                        function0,
                        this.dialogState,
                        analyticsTracker,
                        chatRepository,
                        resetController,
                        errorHandler,
                        this.stateHolder,
                        this.scope,
                        this.viewModel,
                        this.action,
                        mutableState,
                        fileId);
                return Unit.INSTANCE;
            }
            default: {
                CloudProfile cloudProfile = (CloudProfile) this.attachment;
                d1.f1_2 mutableState = (d1.f1_2) this.screenState;
                d1.f1_2 mutableState2 = (d1.f1_2) this.onDismiss;
                d1.f1_2 mutableState3 = (d1.f1_2) this.session;
                d1.f1_2 mutableState4 = (d1.f1_2) this.profile;
                d1.f1_2 mutableState5 = (d1.f1_2) this.navigation;
                d1.f1_2 mutableState6 = (d1.f1_2) this.callback;
                // The six typed fields go first, then the six states cast from Object fields, then
                // the profile; the four nulls and the final constant are the same on every call.
                SignedInHomeUtil.openArchive(
                        this.stateHolder,
                        this.dialogState,
                        this.scope,
                        this.action,
                        this.visible,
                        this.viewModel,
                        mutableState,
                        mutableState2,
                        mutableState3,
                        mutableState4,
                        mutableState5,
                        mutableState6,
                        cloudProfile,
                        null,
                        null,
                        null,
                        null,
                        114688);
                return Unit.INSTANCE;
            }
        }
    }
}
