/*
 * Holds five ComposeKey constants for invite and reward UI. Each is built once in the static
 * initializer from a content reference, false and a fixed int key.
 */
package com.galtator.www.account;

import composable.ComposeKey;

public abstract class ComposableLambdas {
    public static final ComposeKey INVITE_MEMBERSHIP;
    public static final ComposeKey INVITE_NOTES;
    public static final ComposeKey INVITE_REWARDS;
    public static final ComposeKey REWARD_DIALOG_CONTENT;
    public static final ComposeKey REWARD_DIALOG_TITLE;

    static {
        // Assignment order here differs from declaration order; each constant is still assigned
        // exactly once, when the class loads.
        INVITE_NOTES = new ComposeKey(AccountContentLambda6.InviteNotesSection, false, -1991860642);
        INVITE_MEMBERSHIP = new ComposeKey(AccountContentLambda6.InviteMembershipRow, false, -833277592);
        INVITE_REWARDS = new ComposeKey(AccountContentLambda6.InviteRewardsSection, false, 658538655);
        REWARD_DIALOG_TITLE = new ComposeKey(AccountComposables3.inviteRewardDialogTitle, false, 718909605);
        REWARD_DIALOG_CONTENT = new ComposeKey(AccountComposables3.inviteRewardDialogContent, false, 1945155396);
    }
}
