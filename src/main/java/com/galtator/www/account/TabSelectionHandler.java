/*
 * Reacts to each destination delivered to d. It first runs two calls shared by every destination,
 * then picks one navigation path by the destination's ordinal. The twelve captured holders are
 * handed on to SignedInHomeUtil helpers or set directly. d returns Unit in every path that does
 * not throw.
 */
package com.galtator.www.account;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TabSelectionHandler implements rc.i_2 {
    public final m1.b_2 $analytics$1;
    public final b6.c_2 $scope$1;
    public final d1.f1_2 $guidanceTab$delegate;
    public final d1.m1_2 $guidanceSubPage$delegate;
    public final d1.f1_2 $transitionScheme$delegate;
    public final d1.m1_2 $swipeGeneration$delegate;
    public final d1.f1_2 $transitionScheme$delegate$2;
    public final d1.f1_2 $selectedTab$delegate;
    public final d1.f1_2 $transitionScheme$delegate$1;
    public final d1.m1_2 $pendingSwipeIsLeft$delegate;
    public final d1.f1_2 $swipeTarget$delegate;
    public final d1.m1_2 $lastWasLeft$delegate;

    /**
     * Parameters map to fields in order: mutableState to $guidanceTab$delegate, actionSink to
     * $guidanceSubPage$delegate, mutableState2 to $transitionScheme$delegate, and so on through
     * actionSink4 to $lastWasLeft$delegate.
     */
    public TabSelectionHandler(m1.b_2 analytics, b6.c_2 scope, d1.f1_2 mutableState, d1.m1_2 actionSink,
            d1.f1_2 mutableState2, d1.m1_2 actionSink2, d1.f1_2 mutableState3, d1.f1_2 mutableState4,
            d1.f1_2 mutableState5, d1.m1_2 actionSink3, d1.f1_2 mutableState6, d1.m1_2 actionSink4) {
        this.$analytics$1 = analytics;
        this.$scope$1 = scope;
        this.$guidanceTab$delegate = mutableState;
        this.$guidanceSubPage$delegate = actionSink;
        this.$transitionScheme$delegate = mutableState2;
        this.$swipeGeneration$delegate = actionSink2;
        this.$transitionScheme$delegate$2 = mutableState3;
        this.$selectedTab$delegate = mutableState4;
        this.$transitionScheme$delegate$1 = mutableState5;
        this.$pendingSwipeIsLeft$delegate = actionSink3;
        this.$swipeTarget$delegate = mutableState6;
        this.$lastWasLeft$delegate = actionSink4;
    }

    @Override
    public final Object d(Object destination, Continuation continuation) {
        Unit unit;
        b6.i_2 destination2 = (b6.i_2) destination;
        // A null destination returns Unit without touching any state.
        if (destination2 != null) {
            // These calls run before the branch for every non-null destination, so every path
            // begins with setFlagWithHaptics given false.
            b6.j.a.j(null);
            SignedInHomeUtil.setFlagWithHaptics(this.$scope$1, this.$guidanceTab$delegate,
                    this.$guidanceSubPage$delegate, false);
            // Branches follow the declaration order of the b6.i_2 constants, so reordering them
            // changes which path each destination takes. Ordinal 3, for example, logs "almanac"
            // and selects AccountTab.Almanac.
            int ordinal = destination2.ordinal();
            if (ordinal == 0) {
                SignedInHomeUtil.openSidebarAsset(this.$guidanceTab$delegate, this.$transitionScheme$delegate,
                        this.$transitionScheme$delegate$2, this.$selectedTab$delegate, this.$swipeGeneration$delegate,
                        this.$analytics$1);
            } else {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        this.$analytics$1.e("dailyGuidance");
                        this.$selectedTab$delegate.setValue(AccountTab.Guidance);
                    } else if (ordinal == 3) {
                        this.$analytics$1.e("almanac");
                        this.$selectedTab$delegate.setValue(AccountTab.Almanac);
                    } else {
                        // Ordinals above 3 throw NoWhenBranchMatchedException, so a new b6.i_2
                        // constant needs its own branch here.
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    SignedInHomeUtil.appendChatHistory(this.$transitionScheme$delegate$1,
                            this.$pendingSwipeIsLeft$delegate, this.$swipeTarget$delegate, this.$lastWasLeft$delegate,
                            this.$selectedTab$delegate, null);
                }
            }
            unit = Unit.INSTANCE;
        } else {
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
