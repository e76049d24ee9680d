/*
 * Builds three l1.c_2 instances once, when the class is first initialized. Each wraps one
 * TransitionContent value with false and a fixed integer, and all three are shared as static
 * constants.
 */
package com.galtator.www.account;

public abstract class AccountTransitions {

    public static final l1.c_2 primarySpec;
    public static final l1.c_2 secondarySpec;
    public static final l1.c_2 tertiarySpec;
    static {
        TransitionContent primary = TransitionContent.primary;
        primarySpec = new l1.c_2(primary, false, -1841008549);
        TransitionContent secondary = TransitionContent.secondary;
        secondarySpec = new l1.c_2(secondary, false, -377504906);
        TransitionContent tertiary = TransitionContent.tertiary;

        tertiarySpec = new l1.c_2(tertiary, false, -2037221504);
    }
}
