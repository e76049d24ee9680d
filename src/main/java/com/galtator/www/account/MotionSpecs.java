/*
 * Builds eight shared l1.c_2 values once, when the class is first initialised. Each is made from
 * one ArchiveLambdas or SidebarLambdas member, false and its own integer.
 */
package com.galtator.www.account;

public abstract class MotionSpecs {
    public static final l1.c_2 collapseOut;
    public static final l1.c_2 expandIn;
    public static final l1.c_2 fadeIn;
    public static final l1.c_2 fadeOut;
    public static final l1.c_2 scaleIn;
    public static final l1.c_2 scaleOut;
    public static final l1.c_2 slideIn;
    public static final l1.c_2 slideOut;

    static {
        // Reading these members here means ArchiveLambdas and SidebarLambdas are initialised
        // before any field of this class can be used.
        ArchiveLambdas historyTitle = ArchiveLambdas.historyTitle;
        // Fields are assigned in a different order from their declarations. Being final, each must
        // be assigned exactly once in this block, or the class does not compile.
        fadeIn = new l1.c_2(historyTitle, false, 1037951411);
        ArchiveLambdas historyBatchDelete = ArchiveLambdas.historyBatchDelete;
        fadeOut = new l1.c_2(historyBatchDelete, false, 1318586095);
        ArchiveLambdas archiveDeleteButton = ArchiveLambdas.archiveDeleteButton;
        slideIn = new l1.c_2(archiveDeleteButton, false, 430457740);
        SidebarLambdas sidebarRetryButton = SidebarLambdas.SidebarRetryButton;
        slideOut = new l1.c_2(sidebarRetryButton, false, -1059318967);
        SidebarLambdas spacerItem = SidebarLambdas.SpacerItem;
        expandIn = new l1.c_2(spacerItem, false, -512308258);
        SidebarLambdas deleteHistoryButton = SidebarLambdas.DeleteHistoryButton;
        collapseOut = new l1.c_2(deleteHistoryButton, false, -510794650);
        ArchiveLambdas analysisEditIcon = ArchiveLambdas.analysisEditIcon;
        scaleIn = new l1.c_2(analysisEditIcon, false, -645864191);
        ArchiveLambdas archiveDeleteIcon = ArchiveLambdas.archiveDeleteIcon;
        scaleOut = new l1.c_2(archiveDeleteIcon, false, -684157590);
    }
}
