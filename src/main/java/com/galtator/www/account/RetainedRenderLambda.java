/*
 * Re-renders AccountCenterPage.renderPage with the flags and changed value captured at
 * construction.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RetainedRenderLambda implements Function2 {
    public final int flags;
    public final int changed;

    public RetainedRenderLambda(int n, int n2) {
        this.flags = n;
        this.changed = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        d1.t_2 composer = (d1.t_2) object;
        ((Number) object2).intValue();
        // The low bit is forced on before d1.b_2.v, so a captured 6 becomes 7 and a 7 stays 7.
        AccountCenterPage.renderPage(this.flags, d1.b_2.v(this.changed | 1), composer);
        return Unit.INSTANCE;
    }
}
