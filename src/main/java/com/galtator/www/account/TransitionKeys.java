package com.galtator.www.account;

public abstract class TransitionKeys {
    /**
     * Holds one shared l1.c_2 wrapping AccountContentLambda6.CancelGuideButton, created once at
     * class load.
     */
    public static final l1.c_2 defaultStyle = new l1.c_2(AccountContentLambda6.CancelGuideButton, false, 1921322169);
}
