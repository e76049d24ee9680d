/*
 * Holds two l1.c_2 values, created once in the static initializer from ChatSkillHandlers entries
 * with fixed integer keys and false.
 */
package com.galtator.www.account;

public abstract class ChatSkillComposeKeys {
    public static final l1.c_2 firstKey;
    public static final l1.c_2 secondKey;

    static {
        ChatSkillHandlers subtleFillBox = ChatSkillHandlers.subtleFillBox;
        firstKey = new l1.c_2(subtleFillBox, false, -2131774953);
        ChatSkillHandlers spacerBox48 = ChatSkillHandlers.spacerBox48;
        secondKey = new l1.c_2(spacerBox48, false, -681163480);
    }
}
