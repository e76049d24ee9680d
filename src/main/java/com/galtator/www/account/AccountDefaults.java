/*
 * Builds defaultTransition once, when the class is first initialized, from
 * AccountComposableLambdas.transitionContent, false and a fixed key.
 */
package com.galtator.www.account;

public abstract class AccountDefaults {
    public static final l1.c_2 defaultTransition;

    static {
        AccountComposableLambdas transitionContent = AccountComposableLambdas.transitionContent;
        defaultTransition = new l1.c_2(transitionContent, false, 1118111087);
    }
}
