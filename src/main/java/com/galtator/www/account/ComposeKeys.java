package com.galtator.www.account;

public abstract class ComposeKeys {
    /**
     * Holds two shared l1.c_2 values, one wrapping AccountComposables3.archiveShareIcon and one
     * wrapping chatSkillAssetDetails, each with false and a fixed integer argument.
     */
    public static final l1.c_2 cacheKeyA = new l1.c_2(AccountComposables3.archiveShareIcon, false, 752700364);
    public static final l1.c_2 cacheKeyB = new l1.c_2(AccountComposables3.chatSkillAssetDetails, false, -467543168);
}
