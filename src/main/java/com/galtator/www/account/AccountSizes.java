/*
 * Holds four float size constants with the values 8, 14, 28 and 44.
 */
package com.galtator.www.account;

public final class AccountSizes {

    public static final float sizeLarge = 28;

    public static final float sizeMedium = 14;

    public static final float sizeSmall = 8;

    public static final float sizeXLarge = 44;

}
