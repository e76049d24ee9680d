/*
 * Draws TermsAgreementText with the checked and enabled flags fixed at construction.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorBannerLambda implements Function2 {
    public final boolean checked;
    public final boolean enabled;

    public ErrorBannerLambda(boolean checked, boolean enabled, int changed) {
        this.checked = checked;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        d1.t_2 composer = (d1.t_2) arg0;
        // The flags argument is always d1.b_2.v(55), whatever the constructor received.
        int flags = d1.b_2.v(55);
        AuthComponentsKt.TermsAgreementText(checked, enabled, composer, flags);
        return Unit.INSTANCE;
    }
}
