/*
 * Holds every argument that AccountComposables2.AccountSidebar needs and replays the same call
 * each time it is invoked. The constructor copies its first 26 parameters into fields and its last
 * int into branch. invoke passes those fields back in the constructor's parameter order, followed
 * by the composer. Both switch branches make an identical call, so the branch value does not
 * change what is rendered.
 */
package com.galtator.www.account;

import com.galtator.www.archives.ArchiveRow;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileScreenLambda implements Function2 {
    public final int branch;
    public final List entries;
    public final CloudProfile profileData;
    public final String label;
    public final Function1 onChange;
    public final Function0 onEleventh;
    public final Function0 onFifth;
    public final Function0 onFirst;
    public final Function0 onFourth;
    public final Function0 onNinth;
    public final Function0 onSecond;
    public final Function0 onSeventh;
    public final Function0 onSixth;
    public final Function0 onTenth;
    public final Function0 onThird;
    public final boolean isEditable;
    public final boolean isEnabled;
    public final Function1 onValue;
    public final boolean isLoading;
    public final boolean isVisible;
    /**
     * primaryRow and secondaryRow keep the constructor's order: archiveRow is passed fourth to
     * AccountSidebar and archiveRow2 fifth, so swapping them at construction swaps the two rows.
     */
    public final ArchiveRow primaryRow;
    public final AccountSource reportRef;
    public final AssetImageView formState;
    public final ArchiveRow secondaryRow;
    public final List items;
    public final Function0 onEighth;
    public final kotlinx.serialization.json.c_2 json;

    /**
     * Parameters map in order onto the fields. function0 through function011 become onFirst
     * through onEleventh, list becomes items, list2 becomes entries and imageView becomes
     * formState. z through z4 become isEditable, isLoading, isEnabled and isVisible.
     */
    public ProfileScreenLambda(
            boolean z,
            AccountSource accountSource,
            CloudProfile cloudProfile,
            ArchiveRow archiveRow,
            ArchiveRow archiveRow2,
            boolean z2,
            kotlinx.serialization.json.c_2 jsonElement,
            List list,
            boolean z3,
            Function0 function0,
            Function0 function02,
            List list2,
            AssetImageView imageView,
            boolean z4,
            Function0 function03,
            Function0 function04,
            Function1 function1,
            Function0 function05,
            Function0 function06,
            Function0 function07,
            Function0 function08,
            Function1 function12,
            Function0 function09,
            Function0 function010,
            Function0 function011,
            String str,
            int n,
            int n2) {
        // n2 picks a switch case in invoke, but both cases render the same sidebar.
        this.branch = n2;
        this.isEditable = z;
        this.reportRef = accountSource;
        this.profileData = cloudProfile;
        this.primaryRow = archiveRow;
        this.secondaryRow = archiveRow2;
        this.isLoading = z2;
        this.json = jsonElement;
        this.items = list;
        this.isEnabled = z3;
        this.onFirst = function0;
        this.onSecond = function02;
        this.entries = list2;
        this.formState = imageView;
        this.isVisible = z4;
        this.onThird = function03;
        this.onFourth = function04;
        this.onChange = function1;
        this.onFifth = function05;
        this.onSixth = function06;
        this.onSeventh = function07;
        this.onEighth = function08;
        this.onValue = function12;
        this.onNinth = function09;
        this.onTenth = function010;
        this.onEleventh = function011;
        this.label = str;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        d1.t_2 composer;
        int n;
        switch (this.branch) {
            case 0: {
                // The cast makes invoke require a d1.t_2 as its first argument; any other type
                // fails with ClassCastException.
                composer = (d1.t_2) object;
                ((Number) object2).intValue();
                // The int passed to AccountSidebar is d1.b_2.v of a fixed constant, so it is the
                // same on every call and never depends on the second argument. That argument's
                // intValue is read and discarded, which still requires a non-null Number.
                n = d1.b_2.v(805306433);
                // Arguments follow the constructor's parameter order, so a change to
                // AccountSidebar's parameters must be mirrored in the constructor, the field list
                // and both calls.
                AccountComposables2.AccountSidebar(
                        this.isEditable,
                        this.reportRef,
                        this.profileData,
                        this.primaryRow,
                        this.secondaryRow,
                        this.isLoading,
                        this.json,
                        this.items,
                        this.isEnabled,
                        this.onFirst,
                        this.onSecond,
                        this.entries,
                        this.formState,
                        this.isVisible,
                        this.onThird,
                        this.onFourth,
                        this.onChange,
                        this.onFifth,
                        this.onSixth,
                        this.onSeventh,
                        this.onEighth,
                        this.onValue,
                        this.onNinth,
                        this.onTenth,
                        this.onEleventh,
                        this.label,
                        composer,
                        n);
                return Unit.INSTANCE;
            }
            default: {
                // Same steps as case 0; any branch other than 0 lands here.
                composer = (d1.t_2) object;
                ((Number) object2).intValue();
                n = d1.b_2.v(805306433);
                AccountComposables2.AccountSidebar(
                        this.isEditable,
                        this.reportRef,
                        this.profileData,
                        this.primaryRow,
                        this.secondaryRow,
                        this.isLoading,
                        this.json,
                        this.items,
                        this.isEnabled,
                        this.onFirst,
                        this.onSecond,
                        this.entries,
                        this.formState,
                        this.isVisible,
                        this.onThird,
                        this.onFourth,
                        this.onChange,
                        this.onFifth,
                        this.onSixth,
                        this.onSeventh,
                        this.onEighth,
                        this.onValue,
                        this.onNinth,
                        this.onTenth,
                        this.onEleventh,
                        this.label,
                        composer,
                        n);
                return Unit.INSTANCE;
            }
        }
    }
}
