/*
 * Renders ModalScreens.modalStateLocal for variant 0, or AlmanacViews.contentBox for any other
 * number, on the given Composer. Both get the stored session host and compose key, and the call
 * returns Unit.
 */
package com.galtator.www.account;

import keys.ComposeKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.report.ui.AlmanacViews;
import runtime.ComposeUtils;
import runtime.Composer;
import session.SessionHost;

public final class PairActionLambda implements Function2 {
    public final int variant;
    public final SessionHost host;
    public final ComposeKey key;

    public PairActionLambda(SessionHost state, ComposeKey controller, int i, int variant) {
        this.variant = variant;
        this.host = state;
        this.key = controller;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Both branches feed 49 into updateChangedFlags rather than the 1 or 7 used by the
                // other renderers here. The second argument must be a Number or the cast throws.
                int changed = ComposeUtils.updateChangedFlags(49);
                ModalScreens.modalStateLocal(this.host, this.key, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = ComposeUtils.updateChangedFlags(49);
                AlmanacViews.contentBox(this.host, this.key, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
