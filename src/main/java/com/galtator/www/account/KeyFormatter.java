/*
 * Passes AccountComposables2.sha256Hex of value and ":" to j6.x_2.h and returns the result; a null
 * formatter throws before either call.
 */
package com.galtator.www.account;

public final class KeyFormatter {

    public static final String appendColon(KeyFormatter formatter, String value) {
        formatter.getClass();
        return j6.x_2.h(AccountComposables2.sha256Hex(value), ":");
    }
}
