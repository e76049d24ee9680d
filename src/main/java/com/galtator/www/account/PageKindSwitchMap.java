/*
 * Fills int tables that map enum ordinals to consecutive case numbers for a switch over
 * ChatMilestone. Slots left unset stay 0. Each store is wrapped in a NoSuchFieldError catch, which
 * only covers a failing constant lookup, not a bad index.
 */
package com.galtator.www.account;

import app.calendar.DayRange;

public abstract class PageKindSwitchMap {

    /**
     * Indexed by ChatMilestone ordinal. Ordinal 27 reads 4, so the switch takes its fourth case.
     * Ordinal 4 is never stored, so it reads 0 and goes to the default.
     */
    public static final int[] $SwitchMap$b6$w_2;

    static {
        // Sized by DayRange.values(), with slots 0 to 2 given 1 to 3, so DayRange needs at least
        // three constants or class initialisation fails.
        int[] rangeMap = new int[DayRange.values().length];
        try {
            rangeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DayRange range = DayRange.Today;
            rangeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DayRange range = DayRange.Today;
            rangeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Indices go up to 37, so ChatMilestone must have at least 38 constants; a shorter enum
        // throws ArrayIndexOutOfBoundsException, which the catch blocks do not handle.
        int[] milestoneMap = new int[ChatMilestone.values().length];
        try {
            milestoneMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[27] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[29] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[9] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[18] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[25] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMilestone milestone = ChatMilestone.FirstChat;
            milestoneMap[37] = 12;
        } catch (NoSuchFieldError e) {}
        // Only the ChatMilestone table is published.
        $SwitchMap$b6$w_2 = milestoneMap;
    }
}
