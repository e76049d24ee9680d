/*
 * Four constants, LOGIN through BIND_PHONE, with ordinals 0 to 3 in declaration order.
 */
package com.galtator.www.account;

public enum AuthStep {
    LOGIN,
    RESET_PASSWORD,
    BIND_EMAIL,
    BIND_PHONE;

    private AuthStep() {
    }
}
