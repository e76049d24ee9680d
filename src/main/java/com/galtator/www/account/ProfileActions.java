/*
 * Runs one of three sidebar selections picked by $age, each updating $state through e(...) or
 * SignedInHomeUtil.clearSidebar and then setting $inviteState.
 */
package com.galtator.www.account;

import chat.PromptEditViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileActions implements Function0 {
    public final int $age;
    public final d1.f1_2 $inviteState;
    public final m1.b_2 $state;
    public final d1.f1_2 $viewModel;

    public ProfileActions(m1.b_2 state, d1.f1_2 viewModel, d1.f1_2 inviteState, int age) {
        this.$age = age;
        this.$state = state;
        this.$viewModel = viewModel;
        this.$inviteState = inviteState;
    }

    @Override
    public final Object invoke() {
        // 0 selects membership, 1 selects my-content, and any other value, such as 2 or -1, clears
        // the sidebar.
        switch (this.$age) {
            case 0: {
                this.$state.e("membership");
                // Touches SignedInHomeUtil so its statics are initialized.
                v0.m_2 homeStyle = SignedInHomeUtil.homeStyle;
                // inviteState receives whatever viewModel holds at the moment of the call.
                this.$inviteState.setValue(this.$viewModel.getValue());
                return Unit.INSTANCE;
            }
            case 1: {
                this.$state.e("my-content");
                // A new PromptEditViewModel is created on every call and replaces whatever
                // viewModel held before.
                PromptEditViewModel editor = new PromptEditViewModel();
                v0.m_2 homeStyle = SignedInHomeUtil.homeStyle;
                this.$viewModel.setValue(editor);
                this.$inviteState.setValue(null);
                return Unit.INSTANCE;
            }
            default:
                SignedInHomeUtil.clearSidebar(this.$state, this.$viewModel);
                this.$inviteState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
