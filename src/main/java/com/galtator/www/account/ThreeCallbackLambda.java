/*
 * Replays one of four composables that each take three Function0 callbacks and a composer: tag 0
 * shows the spending screen, tag 1 the quota sheet, tag 2 ButtonBuilder.build, and any other tag
 * the welcome page.
 */
package com.galtator.www.account;

import buttons.ButtonBuilder;
import onboarding.ToolbarBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThreeCallbackLambda implements Function2 {
    public final int TAG;
    public final Function0 label;
    public final Function0 tag;
    public final Function0 change;

    public ThreeCallbackLambda(Function0 function0, Function0 function02, Function0 function03, int n, int n2) {
        this.TAG = n2;
        this.label = function0;
        this.tag = function02;
        this.change = function03;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Only the first argument is used, as the composer; the second is ignored.
        d1.t_2 composer = (d1.t_2)object;
        switch (this.TAG) {
            case 0: {
                // Every branch passes d1.b_2.v(1), so the replayed call gets the same mask
                // whatever the original call site passed.
                int n = d1.b_2.v(1);
                AccountCenterPage.SpendingScreen(this.label, this.tag, this.change, composer, n);
                return Unit.INSTANCE;
            }
            case 1: {
                int n2 = d1.b_2.v(1);
                AccountActions.showQuotaSheet(this.label, this.tag, this.change, composer, n2);
                return Unit.INSTANCE;
            }
            case 2: {
                int n = d1.b_2.v(1);
                ButtonBuilder.build(this.label, this.tag, this.change, composer, n);
                return Unit.INSTANCE;
            }
        }
        int n = d1.b_2.v(1);
        ToolbarBuilder.welcomePage(this.label, this.tag, this.change, composer, n);
        return Unit.INSTANCE;
    }
}
