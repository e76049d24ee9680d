/*
 * Switches the screen to my-content in four ordered steps. It sets loadingState to false, calls
 * navigator.e with the route "my-content", replaces contentState with a new DiscoverScreenState, and
 * sets tabState to MyContent. Every branch of the switch performs these same steps.
 */
package com.galtator.www.account;

import app.discover.ui.DiscoverScreenState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenMyContentAction implements Function0 {
    public final int switchIndex;
    public final m1.b_2 navigator;
    public final d1.f1_2 loadingState;
    public final d1.f1_2 contentState;
    public final d1.f1_2 tabState;

    public OpenMyContentAction(m1.b_2 navigator, d1.f1_2 loadingState, d1.f1_2 contentState, d1.f1_2 tabState, int switchIndex) {
        this.switchIndex = switchIndex;
        this.navigator = navigator;
        this.loadingState = loadingState;
        this.contentState = contentState;
        this.tabState = tabState;
    }

    @Override
    public final Object invoke() {
        int index = this.switchIndex;
        d1.f1_2 tab = this.tabState;
        d1.f1_2 content = this.contentState;
        d1.f1_2 loading = this.loadingState;
        m1.b_2 nav = this.navigator;
        switch(index) {
            case 0:
                v0.m_2 assetSaver = AccountActions2.assetSaver;
                loading.setValue(Boolean.FALSE);
                nav.e("my-content");
                // A new DiscoverScreenState is created on every invoke, so earlier content in
                // contentState is replaced, not reused.
                content.setValue(new DiscoverScreenState());
                tab.setValue(AccountTab.MyContent);
                break;
            default:
                v0.m_2 defaultAssetSaver = AccountActions2.assetSaver;
                loading.setValue(Boolean.FALSE);
                nav.e("my-content");
                content.setValue(new DiscoverScreenState());
                tab.setValue(AccountTab.MyContent);
        }
        return Unit.INSTANCE;
    }
}
