/*
 * Fixed float sizes for the account screens, set once at class load to 20, 24, 14 and 44, with no
 * unit attached in the code.
 */
package com.galtator.www.account;

public abstract class AccountDimens {
    public static final float compactSize;
    public static final float mediumSize;
    public static final float smallSpacing;
    public static final float touchTarget;

    static {
        compactSize = 20;
        mediumSize = 24;
        smallSpacing = 14;
        touchTarget = 44;
    }
}
