/*
 * Lists four authentication input kinds with no behaviour of their own.
 */
package com.galtator.www.account;

public enum AuthInputType {
    Identifier,
    Code,
    Password,
    Confirmation;

    AuthInputType() {
    }
}
