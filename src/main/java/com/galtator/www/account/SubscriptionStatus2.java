/*
 * Subscription states, each paired with the fixed string resource id that labels it; the Expired
 * constant uses subscription_past.
 */
package com.galtator.www.account;

import com.galtator.www.R;

public enum SubscriptionStatus2 {
    Active(R.string.subscription_active),
    Stopped(R.string.subscription_stopped),
    Attention(R.string.subscription_attention),
    Unknown(R.string.subscription_unknown),
    Expired(R.string.subscription_past);

    public final int labelRes;

    SubscriptionStatus2(int labelRes) {
        this.labelRes = labelRes;
    }
}
