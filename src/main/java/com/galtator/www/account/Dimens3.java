/*
 * Holds fixed float size constants; the default text size is the same value as the text size, 12.
 */
package com.galtator.www.account;

public abstract class Dimens3 {

    public static final float LabelSize = 10f;
    public static final float TextSize = 12f;

    public static final float DefaultTextSize = TextSize;

    public static final float LargeSize = 24f;
}
