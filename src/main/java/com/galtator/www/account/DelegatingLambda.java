/*
 * Renders AboutScreenKt.AboutPage on the given Composer and returns Unit. It passes the stored
 * update checker, the zero-argument function, the one-argument action and the stored flags
 * through. Both variants make the identical call, so the variant number does not change behaviour.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import runtime.Composer;

public final class DelegatingLambda implements Function2 {
    public final int variant;
    public final AppUpdateChecker checker;
    public final Function0 function;
    public final Function1 action;
    /**
     * Passed unchanged as the last argument of AboutPage. It is separate from the changed value,
     * which is computed at each call.
     */
    public final int flags;

    public DelegatingLambda(AppUpdateChecker checker, Function0 function0, Function1 action, int i, int flags, int variant) {
        this.variant = variant;
        this.checker = checker;
        this.function = function0;
        this.action = action;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.flags;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Both branches feed the constant 1 into updateChangedFlags. The first argument
                // must be a Composer and the second a Number, or the casts throw
                // ClassCastException.
                int changed = ComposeUtils.updateChangedFlags(1);
                AboutScreenKt.AboutPage(this.checker, this.function, this.action, composer, changed, i);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = ComposeUtils.updateChangedFlags(1);
                AboutScreenKt.AboutPage(this.checker, this.function, this.action, composer2, changed2, i);
                return Unit.INSTANCE;
        }
    }
}
