/*
 * Two constants, Retry then Refund, with ordinals 0 and 1 in that order.
 */
package com.galtator.www.account;

public enum RetryMode {
    Retry,
    Refund;

    private RetryMode() {
    }
}
