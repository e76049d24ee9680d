/*
 * Holds five shared l1.c_2 wrappers, created once when the class is initialized. Each pairs a
 * lambda from ChatSkillHandlers or AccountContentLambda6 with false and a fixed int, and every
 * reader gets the same instances.
 */
package com.galtator.www.account;

public abstract class AnimationSpecs {
    public static final l1.c_2 SEARCH_ICON;
    public static final l1.c_2 FILL_SPACER_ITEM;
    public static final l1.c_2 PROFILES_EMPTY_ITEM;
    public static final l1.c_2 SIDEBAR_RETRY_TEXT_BUTTON;
    public static final l1.c_2 SIDEBAR_MORE_BUTTON;

    static {
        SEARCH_ICON = new l1.c_2(ChatSkillHandlers.searchIcon, false, -92213592);
        FILL_SPACER_ITEM = new l1.c_2(AccountContentLambda6.FillSpacerItem, false, 244462954);
        PROFILES_EMPTY_ITEM = new l1.c_2(AccountContentLambda6.ProfilesEmptyItem, false, 289452755);
        SIDEBAR_RETRY_TEXT_BUTTON = new l1.c_2(AccountContentLambda6.SidebarRetryTextButton, false, -767405464);
        SIDEBAR_MORE_BUTTON = new l1.c_2(AccountContentLambda6.SidebarMoreButton, false, 1659611899);
    }
}
