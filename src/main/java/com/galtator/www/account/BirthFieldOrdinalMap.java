/*
 * Builds an int table once, at class load, for switch dispatch on BirthField. The table is sized
 * to the number of BirthField constants, and slots 0, 1 and 2 are filled with labels 1, 2 and 3.
 */
package com.galtator.www.account;

public abstract class BirthFieldOrdinalMap {
    // Switch case labels indexed by BirthField ordinal.
    public static final int[] $SwitchMap$com$galtator$www$account$BirthField;

    static {
        int[] ordinals = new int[BirthField.values().length];
        // Each store sits in its own try, so a NoSuchFieldError leaves that slot at zero instead
        // of failing class initialization. Slots never written also stay zero.
        try {
            BirthField field = BirthField.BirthTime;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BirthField field = BirthField.BirthTime;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            BirthField field = BirthField.BirthTime;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galtator$www$account$BirthField = ordinals;
    }
}
