/*
 * Holds one shared static v.r_2 built from 0.42, 0, 0.58 and 1.
 */
package com.galtator.www.account;

public final class EaseInOutCurves {
    public static final v.r_2 easeInOut = new v.r_2(0.42f, 0.0f, 0.58f, 1.0f);
}
