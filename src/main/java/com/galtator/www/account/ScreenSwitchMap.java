/*
 * Builds, at class load, a lookup table from AccountTab ordinals to the small case numbers 1 to 7,
 * stored in the public array. It also builds a second table of the same kind for l6.o_2 values 1
 * to 3.
 */
package com.galtator.www.account;

public abstract class ScreenSwitchMap {
    public static final int[] $SwitchMap$com$galtator$www$account$AccountTab;

    static {
        // Maps enum ordinals to the case labels used by switches over AccountTab.
        int[] ordinals = new int[AccountTab.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError from one lookup leaves the
        // others in place. Slots never assigned stay 0, a number no entry uses.
        try {
            ordinals[12] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AccountTab firstChat = AccountTab.FirstChat;
            ordinals[13] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AccountTab firstChat = AccountTab.FirstChat;
            ordinals[14] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AccountTab firstChat = AccountTab.FirstChat;
            ordinals[15] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AccountTab firstChat = AccountTab.FirstChat;
            ordinals[16] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            AccountTab firstChat = AccountTab.FirstChat;
            ordinals[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            AccountTab firstChat = AccountTab.FirstChat;
            // Ordinal 36 gets case 7 while ordinal 4 gets case 6, so case numbers follow
            // assignment order rather than ordinal order.
            ordinals[36] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galtator$www$account$AccountTab = ordinals;
        int[] chartOrdinals = new int[l6.o_2.values().length];
        try {
            chartOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            l6.o_2 chart = l6.o_2.Chart;
            chartOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            l6.o_2 chart = l6.o_2.Chart;
            chartOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
