/*
 * Wraps one integer resource id that is fixed at construction.
 */
package com.galtator.www.account;

public final class MessageRes {
    public final int resId;

    public MessageRes(int resId) {
        super();
        this.resId = resId;
    }
}
