/*
 * Holds one shared l1.c_2, built once when the class loads, around
 * AccountContentLambda6.CancelButton.
 */
package com.galtator.www.account;

public abstract class AccountComposables {
    public static final l1.c_2 accountContent;

    static {
        AccountContentLambda6 cancelButton = AccountContentLambda6.CancelButton;
        accountContent = new l1.c_2(cancelButton, false, -1604765073);
    }
}
