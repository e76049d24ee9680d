/*
 * Renders AccountComposables2.showTaggedDialog on the given Composer with the two stored strings
 * and the stored action handler, then returns Unit. Both variants make the same call, so the
 * variant does not change behaviour.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;

public final class ConfigLambda implements Function2 {
    public final int variant;
    public final String first;
    public final String second;
    public final Function0 action;
    /**
     * Carries the caller's changed bits, which invoke combines with 1 before passing them on.
     */
    public final int flags;

    public ConfigLambda(String str, String str2, Function0 actionHandler, int flags, int variant) {
        this.variant = variant;
        this.first = str;
        this.second = str2;
        this.action = actionHandler;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.flags;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The flags are ORed with 1 before updateChangedFlags, so the lowest bit is always
                // set. For example, flags 6 become 7, and 7 stays 7.
                int changed = ComposeUtils.updateChangedFlags(i | 1);
                AccountComposables2.showTaggedDialog(this.first, this.second, this.action, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = ComposeUtils.updateChangedFlags(i | 1);
                AccountComposables2.showTaggedDialog(this.first, this.second, this.action, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
