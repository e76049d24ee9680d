/*
 * Holds one shared l1.c_2, built once from AccountComposables3.benefitsResultTitle, false and a
 * fixed integer key.
 */
package com.galtator.www.account;

public abstract class DefaultAccountStyle {
    public static final l1.c_2 content;

    static {
        AccountComposables3 benefitsResultTitle = AccountComposables3.benefitsResultTitle;
        content = new l1.c_2(benefitsResultTitle, false, -701020813);
    }
}
