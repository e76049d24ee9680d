/*
 * Creates four l1.c_2 constants once, at class load, each from one ChatSkillHandlers value, the
 * flag false and a fixed int.
 */
package com.galtator.www.account;

public abstract class ConfigKeys {

    public static final l1.c_2 firstKey;
    public static final l1.c_2 secondKey;
    public static final l1.c_2 thirdKey;
    public static final l1.c_2 fourthKey;

    static {
        // Reading a static field of ChatSkillHandlers initialises that class first, so every
        // handler exists before the key built from it.
        ChatSkillHandlers emptyThree = ChatSkillHandlers.emptyContentThree;
        firstKey = new l1.c_2(emptyThree, false, 1746177245);

        ChatSkillHandlers emptyTwo = ChatSkillHandlers.emptyContentTwo;
        secondKey = new l1.c_2(emptyTwo, false, -1371612324);

        ChatSkillHandlers navigateUp = ChatSkillHandlers.navigateUpBar;
        thirdKey = new l1.c_2(navigateUp, false, -634368311);

        ChatSkillHandlers emptyOne = ChatSkillHandlers.emptyContentOne;
        fourthKey = new l1.c_2(emptyOne, false, -1197239067);
    }
}
