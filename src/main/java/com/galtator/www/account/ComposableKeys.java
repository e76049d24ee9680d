/*
 * Holds one shared l1.c_2 built from AccountContentLambda6.EmailTextButton with a fixed integer
 * argument.
 */
package com.galtator.www.account;

public abstract class ComposableKeys {
    public static final l1.c_2 defaultStyle = new l1.c_2(AccountContentLambda6.EmailTextButton, false, 53580583);
}
