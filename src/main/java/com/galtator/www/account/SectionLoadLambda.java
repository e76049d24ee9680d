/*
 * Runs AccountChatKt.finishRequest with the captured tracker, repository, controllers and states,
 * plus a target section chosen by branch. Branch 0 gives AccountSection.Profiles and any other
 * value gives AccountSection.Reports. The two switch cases differ only in that section argument.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SectionLoadLambda implements Function0 {
    public final int branch;
    public final d1.f1_2 dialogState;
    public final d1.m1_2 scope;
    public final d1.f1_2 section;
    public final m1.b_2 profile;
    public final ChatRepository pageState;
    public final g2.a_2 viewModel;
    public final r2.q2_2 session;
    public final v1.i_2 navigation;

    /**
     * Fields are named differently from the parameters: analyticsTracker goes to viewModel,
     * chatRepository to pageState, resetController to navigation, errorHandler to session and
     * mutableState2 to section. invoke reads them back in parameter order.
     */
    public SectionLoadLambda(
            g2.a_2 analyticsTracker,
            ChatRepository chatRepository,
            v1.i_2 resetController,
            r2.q2_2 errorHandler,
            m1.b_2 profile,
            d1.f1_2 mutableState,
            d1.m1_2 scope,
            d1.f1_2 mutableState2,
            int n) {
        this.branch = n;
        this.viewModel = analyticsTracker;
        this.pageState = chatRepository;
        this.navigation = resetController;
        this.session = errorHandler;
        this.profile = profile;
        this.dialogState = mutableState;
        this.scope = scope;
        this.section = mutableState2;
    }

    @Override
    public final Object invoke() {
        AccountSection accountSection;
        switch (this.branch) {
            case 0: {
                // Branch 0 targets Profiles; the section is always the last argument of
                // finishRequest.
                accountSection = AccountSection.Profiles;
                g2.a_2 analyticsTracker = this.viewModel;
                ChatRepository chatRepository = this.pageState;
                v1.i_2 resetController = this.navigation;
                r2.q2_2 errorHandler = this.session;
                m1.b_2 state = this.profile;
                d1.f1_2 dialogState = this.dialogState;
                d1.m1_2 scope = this.scope;
                d1.f1_2 section = this.section;
                // Arguments are passed in the constructor's parameter order, so the tracker comes
                // first and the section state sits just before the chosen section.
                AccountChatKt.finishRequest(analyticsTracker, chatRepository, resetController, errorHandler, state, dialogState, scope, section, accountSection);
                return Unit.INSTANCE;
            }
            default: {
                // Any branch other than 0, for example 1 or 5, targets Reports.
                accountSection = AccountSection.Reports;
                g2.a_2 analyticsTracker = this.viewModel;
                ChatRepository chatRepository = this.pageState;
                v1.i_2 resetController = this.navigation;
                r2.q2_2 errorHandler = this.session;
                m1.b_2 state = this.profile;
                d1.f1_2 dialogState = this.dialogState;
                d1.m1_2 scope = this.scope;
                d1.f1_2 section = this.section;
                AccountChatKt.finishRequest(analyticsTracker, chatRepository, resetController, errorHandler, state, dialogState, scope, section, accountSection);
                return Unit.INSTANCE;
            }
        }
    }
}
