/*
 * Chooses between two purchase views by variant: 0 draws DeviceModePurchaseCard, and any other
 * value draws SubscriptionListScreen. Both get the stored purchase and callback.
 */
package com.galtator.www.account;

import subscription.DeviceModePurchase;
import com.galtator.www.account.SubscriptionPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PanelActionLambda implements Function2 {
    public final int variant;
    public final DeviceModePurchase purchase;
    public final Function0 callback;

    public PanelActionLambda(DeviceModePurchase purchase, Function0 callback, int changed, int variant) {
        this.variant = variant;
        this.purchase = purchase;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int variant = this.variant;
        d1.t_2 composer = (d1.t_2) arg0;
        switch (variant) {
            case 0:
                {
                    // Both branches pass d1.b_2.v(1) as flags, whatever int the constructor was
                    // given as changed.
                    int flags = d1.b_2.v(1);
                    DeviceModePurchaseViews.DeviceModePurchaseCard(purchase, this.callback, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = d1.b_2.v(1);
                    SubscriptionPage.SubscriptionListScreen(purchase, this.callback, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
