/*
 * A navigation callback. It calls navigator.e with a route string chosen by mode, then writes the
 * matching AccountTab into destination. Mode 0 goes to account deletion, mode 1 to the account
 * centre, mode 2 to daily guidance, and mode 3 to the almanac. Mode 2 sets destination to null.
 * Any other mode also uses the "almanac" route but selects the Guidance tab. In every branch the
 * route call comes before the state write.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0 {
    public final int mode;
    public final m1.b_2 navigator;
    public final d1.f1_2 destination;

    /**
     * mode is the last constructor parameter, though it is the first field. The d1.f1_2 holder
     * must accept AccountTab values and null.
     */
    public NavigationAction(m1.b_2 holder, d1.f1_2 tab, int mode) {
        this.mode = mode;
        this.navigator = holder;
        this.destination = tab;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                this.navigator.e("account-deletion");
                AccountTab tab = AccountTab.DeleteAccount;
                v0.m_2 saver = SignedInHomeUtil.assetSaver;
                this.destination.setValue(tab);
                return Unit.INSTANCE;
            }
            case 1: {
                this.navigator.e("account-center");
                AccountTab tab = AccountTab.Account;
                v0.m_2 saver = SignedInHomeUtil.assetSaver;
                this.destination.setValue(tab);
                return Unit.INSTANCE;
            }
            case 2: {
                this.navigator.e("dailyGuidance");
                v0.m_2 saver = SignedInHomeUtil.assetSaver;
                // No tab is selected for this route, so the destination is cleared rather than
                // set.
                this.destination.setValue(null);
                return Unit.INSTANCE;
            }
            case 3: {
                this.navigator.e("almanac");
                AccountTab tab = AccountTab.Almanac;
                v0.m_2 saver = SignedInHomeUtil.assetSaver;
                this.destination.setValue(tab);
                return Unit.INSTANCE;
            }
            default: {
                // Same route string as mode 3, but a different tab. The two cases differ only in
                // the AccountTab written.
                this.navigator.e("almanac");
                AccountTab tab = AccountTab.Guidance;
                v0.m_2 saver = SignedInHomeUtil.assetSaver;
                this.destination.setValue(tab);
                return Unit.INSTANCE;
            }
        }
    }
}
