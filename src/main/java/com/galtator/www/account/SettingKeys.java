/*
 * Six static l1.c_2 values built once, when the class loads. Each wraps a shared
 * AccountComposables3 element with a false flag and a fixed integer key.
 */
package com.galtator.www.account;

public abstract class SettingKeys {
    public static final l1.c_2 almanac;
    public static final l1.c_2 archive;
    public static final l1.c_2 credits;
    public static final l1.c_2 guidance;
    public static final l1.c_2 lunar;
    public static final l1.c_2 relationship;

    static {
        AccountComposables3 chartText = AccountComposables3.chatContextChartText;
        credits = new l1.c_2(chartText, false, 1585579762);
        AccountComposables3 telescopeIcon = AccountComposables3.telescopeAttachmentIcon;
        almanac = new l1.c_2(telescopeIcon, false, -358969547);
        AccountComposables3 onlyText = AccountComposables3.chatContextOnlyText;
        guidance = new l1.c_2(onlyText, false, 630123241);
        AccountComposables3 compassIcon = AccountComposables3.compassAttachmentIcon;
        relationship = new l1.c_2(compassIcon, false, 229011052);
        AccountComposables3 removeText = AccountComposables3.chatContextRemoveText;
        lunar = new l1.c_2(removeText, false, -188818921);
        AccountComposables3 closeIcon = AccountComposables3.closeIconWithColor;
        archive = new l1.c_2(closeIcon, false, 527780378);
    }
}
