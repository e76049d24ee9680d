/*
 * Carries one int value, fixed at construction and never changed.
 */
package com.galtator.www.account;

public final class IntWrapper {
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
