/*
 * Builds one shared l1.c_2 once, at class load, from AccountComposables3.inviteBindButton.
 */
package com.galtator.www.account;

public abstract class AccountStyles {
    public static final l1.c_2 defaultStyle;

    static {
        AccountComposables3 block = AccountComposables3.inviteBindButton;
        defaultStyle = new l1.c_2(block, false, -174166420);
    }
}
