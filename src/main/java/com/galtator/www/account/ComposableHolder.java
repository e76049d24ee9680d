/*
 * Holds two ComposeKey constants, created when the class loads, that wrap the AssetDetailsButton
 * and DiscoverRetryButton content with false and fixed int keys.
 */
package com.galtator.www.account;

import composable.ComposeKey;

public abstract class ComposableHolder {
    public static final ComposeKey first = new ComposeKey(AccountContentLambda6.AssetDetailsButton, false, -372145737);
    public static final ComposeKey second = new ComposeKey(AccountContentLambda6.DiscoverRetryButton, false, 477918362);
}
