/*
 * Holds two static l1.c_2 values that are built once, when the class loads. Each wraps a shared
 * account element with a false flag and a fixed integer key.
 */
package com.galtator.www.account;

public abstract class PreferenceKeys {
    public static final l1.c_2 accountStore;
    public static final l1.c_2 avatarStore;

    static {
        AccountMessageText creditMessage = AccountMessageText.creditMessage;
        accountStore = new l1.c_2(creditMessage, false, -1824659805);
        AccountComposables3 removeIcon = AccountComposables3.chatSkillRemoveIcon;
        avatarStore = new l1.c_2(removeIcon, false, 1862019832);
    }
}
