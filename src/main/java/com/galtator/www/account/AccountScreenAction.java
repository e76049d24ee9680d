/*
 * Calls appendChatHistory with the same five pieces of state, differing only in the tab passed
 * last. Variants 0 and 1 pass no tab, 2 passes RelationshipCreate, and every other value passes
 * CarePeople.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountScreenAction implements Function0 {
    public final int variant;

    public final d1.f1_2 selectedAssetState;

    /**
     * Unlike the other three holders, this one and activeLogIdState are of the int state type.
     */
    public final d1.m1_2 selectedAssetIdState;

    public final d1.f1_2 activeIdState;

    public final d1.m1_2 activeLogIdState;

    public final d1.f1_2 activeScreenState;

    /**
     * The last constructor argument becomes variant, and the five states keep their argument
     * order.
     */
    public AccountScreenAction(d1.f1_2 mutableState, d1.m1_2 mutableIntState, d1.f1_2 mutableState2, d1.m1_2 mutableIntState2, d1.f1_2 mutableState3, int i) {
        this.variant = i;
        this.selectedAssetState = mutableState;
        this.selectedAssetIdState = mutableIntState;
        this.activeIdState = mutableState2;
        this.activeLogIdState = mutableIntState2;
        this.activeScreenState = mutableState3;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 1 behave identically, both passing null as the tab. Variant 3 and any
        // value outside 0 to 2, negatives included, land in the default branch and pass
        // CarePeople.
        switch (this.variant) {
            case 0:
                AccountActions2.appendChatHistory(this.selectedAssetState, this.selectedAssetIdState, this.activeIdState, this.activeLogIdState, this.activeScreenState, null);
                break;
            case 1:
                AccountActions2.appendChatHistory(this.selectedAssetState, this.selectedAssetIdState, this.activeIdState, this.activeLogIdState, this.activeScreenState, null);
                break;
            case 2:
                AccountTab accountTab = AccountTab.RelationshipCreate;
                AccountActions2.appendChatHistory(this.selectedAssetState, this.selectedAssetIdState, this.activeIdState, this.activeLogIdState, this.activeScreenState, accountTab);
                break;
            default:
                AccountTab accountTab2 = AccountTab.CarePeople;
                AccountActions2.appendChatHistory(this.selectedAssetState, this.selectedAssetIdState, this.activeIdState, this.activeLogIdState, this.activeScreenState, accountTab2);
                break;
        }
        return Unit.INSTANCE;
    }
}
