/*
 * Two stages in declaration order, Initial then Subscription, with ordinals 0 and 1.
 */
package com.galtator.www.account;

public enum SubscriptionStage {
    Initial,
    Subscription
}
