/*
 * Runs an account action either at once or behind a confirmation step. When confirmSwitch is
 * false, the action always goes straight to AccountSettingsKt.performAction. When it is true, the
 * confirm state decides whether the action is stored in a state for later or performed now.
 */
package com.galtator.www.account;

import android.content.Context;

import d1.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class DeferredUpdate implements Function0 {
    /**
     * Set once at construction; decides whether the confirm state is read at all.
     */
    public final boolean $confirmSwitch;
    public final AccountAction $switchToMock;
    public final MutableState $confirmDeleteAccount$delegate;
    public final MutableState $switchToMock$delegate;
    public final MutableState $switchToMockState$delegate;
    public final MutableState $version$delegate;
    public final MutableState $versionName$delegate;
    public final MutableState $state$delegate;
    public final MutableState $pendingSwitch$delegate;
    public final Context $share;

    public DeferredUpdate(boolean z, AccountAction action, MutableState mutableState, MutableState mutableState2,
            MutableState mutableState3, MutableState mutableState4, MutableState mutableState5,
            MutableState mutableState6, MutableState mutableState7, Context context) {
        this.$confirmSwitch = z;
        this.$switchToMock = action;
        this.$confirmDeleteAccount$delegate = mutableState;
        this.$switchToMock$delegate = mutableState2;
        this.$switchToMockState$delegate = mutableState3;
        this.$version$delegate = mutableState4;
        this.$versionName$delegate = mutableState5;
        this.$state$delegate = mutableState6;
        this.$pendingSwitch$delegate = mutableState7;
        this.$share = context;
    }

    @Override
    public final Object invoke() {
        boolean confirmSwitch = this.$confirmSwitch;
        AccountAction action = this.$switchToMock;
        if (confirmSwitch) {
            Regex pattern = AccountSettingsKt.pattern;
            // Without confirmation the action is parked instead of being run.
            if (!(Boolean) $confirmDeleteAccount$delegate.getValue()) {
                $switchToMock$delegate.setValue(action);
            } else {
                // Both paths give performAction the same five states, the context and the action.
                AccountSettingsKt.performAction($switchToMockState$delegate, $version$delegate,
                        $versionName$delegate, $state$delegate, $pendingSwitch$delegate, $share, action);
            }
        } else {
            AccountSettingsKt.performAction($switchToMockState$delegate, $version$delegate, $versionName$delegate,
                    $state$delegate, $pendingSwitch$delegate, $share, action);
        }
        return Unit.INSTANCE;
    }
}
