/*
 * Holds one shared l1.c_2, built once at class load from the quota message text.
 */
package com.galtator.www.account;

public abstract class ComposeConstants {
    public static final l1.c_2 defaultKey;

    static {
        AccountMessageText message = AccountMessageText.quotaMessage;
        defaultKey = new l1.c_2(message, false, 1933720103);
    }
}
