/*
 * Wraps one action behind a flag state: some kinds call the action only while the flag reads
 * false, others clear the flag first and then always call it.
 */
package com.galtator.www.account;

import d1.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.archive2.SheetComponentsKt;

/** Runs an action after checking or resetting a flag; {@code kind} picks the variant. */
public final class GuardedAction implements Function0 {
    public final int kind;
    public final Function0 $onBackHome;
    public final MutableState $flag$delegate;

    /**
     * Argument order: the action comes first, then the flag, then the kind that invoke switches
     * on.
     */
    public GuardedAction(Function0 function0, MutableState mutableState, int kind) {
        this.kind = kind;
        this.$onBackHome = function0;
        this.$flag$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kinds 0, 1, 2 and 9 read the flag through a per-screen helper and skip the
                // action when the helper returns true.
                if (!AuthComponentsKt.unwrapBoolean($flag$delegate)) {
                    this.$onBackHome.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (!PasswordComponentsKt.unwrapBoolean($flag$delegate)) {
                    this.$onBackHome.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (!ActionButtonsKt.unwrapBoolean($flag$delegate)) {
                    this.$onBackHome.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                {
                    // The flag is cleared before the action runs, so the action already sees it as
                    // false; kinds 4, 6, 7 and 8 do the same.
                    $flag$delegate.setValue(Boolean.FALSE);
                    this.$onBackHome.invoke();
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    $flag$delegate.setValue(Boolean.FALSE);
                    this.$onBackHome.invoke();
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    // Kind 5 stores null rather than false in the state before running the action.
                    $flag$delegate.setValue(null);
                    this.$onBackHome.invoke();
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    $flag$delegate.setValue(Boolean.FALSE);
                    this.$onBackHome.invoke();
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    $flag$delegate.setValue(Boolean.FALSE);
                    this.$onBackHome.invoke();
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    $flag$delegate.setValue(Boolean.FALSE);
                    this.$onBackHome.invoke();
                    return Unit.INSTANCE;
                }
            case 9:
                if (!SheetComponentsKt.unwrapBoolean($flag$delegate)) {
                    this.$onBackHome.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                {
                    $flag$delegate.setValue(Boolean.FALSE);
                    // Kind 10 is the only kind that accepts a null action: the flag is still
                    // cleared, and only the call is skipped.
                    Function0 onBackHome = this.$onBackHome;
                    if (onBackHome != null) {
                        onBackHome.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 11:
                // Kinds 11 and above read the state directly and unbox it, so a null value throws
                // NullPointerException instead of counting as false.
                if (!(Boolean) $flag$delegate.getValue()) {
                    this.$onBackHome.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!(Boolean) $flag$delegate.getValue()) {
                    this.$onBackHome.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
