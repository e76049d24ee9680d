/*
 * Closes the pending archive state in one of two ways. The constructor used decides the variant.
 * The one taking the state first builds variant 0, which sets pending to false and clears the
 * selection. The one taking the holder first builds variant 1, which sets pending to null, calls e
 * on the holder with an archive key and copies the selected tab to the destination.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class ArchiveSaveAction implements Function0 {
    public final int variant;

    public final d1.f1_2 pendingState;

    public final m1.b_2 stateHolder;

    public final d1.m1_2 archiveIndex;

    public final d1.f1_2 selectedTabState;

    public final d1.f1_2 destinationState;

    public ArchiveSaveAction(d1.f1_2 mutableState, m1.b_2 saveableStateHolder, d1.m1_2 mutableIntState, d1.f1_2 mutableState2, d1.f1_2 mutableState3) {
        this.variant = 0;
        this.pendingState = mutableState;
        this.stateHolder = saveableStateHolder;
        this.archiveIndex = mutableIntState;
        this.selectedTabState = mutableState2;
        this.destinationState = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Regex regex = AccountChatKt.ID_PATTERN;
                this.pendingState.setValue(Boolean.FALSE);
                AccountChatKt.clearSelection(this.stateHolder, this.archiveIndex, this.selectedTabState, this.destinationState);
                break;
            default:
                v0.m_2 assetSaver = AccountActions2.assetSaver;
                this.pendingState.setValue(null);
                // The key is built from the current int state: a value of 3 gives "archive-3", so
                // each archive index gets its own key.
                this.stateHolder.e("archive-" + this.archiveIndex.g());
                // This is read after the e call, so the destination gets whatever tab is selected
                // at that moment; a null tab is passed through.
                AccountTab selectedTab = (AccountTab) this.selectedTabState.getValue();
                this.destinationState.setValue(selectedTab);
                break;
        }
        return Unit.INSTANCE;
    }

    public ArchiveSaveAction(m1.b_2 saveableStateHolder, d1.f1_2 mutableState, d1.m1_2 mutableIntState, d1.f1_2 mutableState2, d1.f1_2 mutableState3) {
        this.variant = 1;
        this.stateHolder = saveableStateHolder;
        this.pendingState = mutableState;
        this.archiveIndex = mutableIntState;
        this.selectedTabState = mutableState2;
        this.destinationState = mutableState3;
    }
}
