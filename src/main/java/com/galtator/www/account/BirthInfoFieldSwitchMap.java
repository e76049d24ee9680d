/*
 * Fills a static int array, sized to the count of BirthInfoField constants, with 1, 2 and 3 at
 * indices 0, 2 and 1. Each store has its own try block catching NoSuchFieldError, so only a store
 * whose constant fails to resolve is skipped, and its slot stays 0.
 */
package com.galtator.www.account;

// Lookup table used by switches over BirthInfoField.
public abstract class BirthInfoFieldSwitchMap {

    public static final int[] $SwitchMap$com$galtator$www$account$BirthInfoField;

    static {
        int[] is = new int[BirthInfoField.values().length];
        try {
            BirthInfoField field = BirthInfoField.BirthTime;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BirthInfoField field = BirthInfoField.BirthTime;
            is[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            BirthInfoField field = BirthInfoField.BirthTime;
            is[1] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galtator$www$account$BirthInfoField = is;
    }
}
