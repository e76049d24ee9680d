/*
 * Holds two ComposeKey constants built once in the static initializer. Each wraps a shared
 * composable instance together with false and a fixed integer.
 */
package com.galtator.www.account;

import composable.ComposeKey;

public abstract class ComposeConstants2
{
    public static final ComposeKey contentKey;
    public static final ComposeKey composablesKey;
    
    static {
        final AccountContentLambda6 content = AccountContentLambda6.SECTION_CONTENT;
        contentKey = new ComposeKey(content, false, -1979029723);
        final AccountComposables3 composables = AccountComposables3.SECTION_BODY;
        composablesKey = new ComposeKey(composables, false, -1030275457);
    }
}
