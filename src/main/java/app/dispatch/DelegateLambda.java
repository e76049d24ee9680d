/*
 * Captures the arguments of one of sixteen composable calls and replays that call when invoked
 * with a Composer and an Integer. Four Object slots, an int and a selector are fixed at
 * construction. invoke switches on the selector, casts each slot to the type its target expects,
 * and forwards them with flags derived from the int. The several constructors let each call site
 * fill the slots in the order its branch reads them, so the casts line up. If a selector is paired
 * with the wrong argument types, the ClassCastException comes only when invoke runs.
 */
package app.dispatch;

import android.graphics.Bitmap;

import app.report.ui.AlmanacViews;
import app.archive.AnalysisFavorable;
import app.archive.ArchiveDetail;
import app.archive.LuckPillars;
import app.archive2.ArchiveDetailUi;
import archive.ArchiveUi;
import app.chat.PanelState;
import app.chatlist.ChatListUtilsKt;
import app.classics.ClassicsIcons;
import app.compose.ComposableLambda;
import app.content.ListItemContent;
import app.effects.ChatEffectHost;
import app.report.Localizer;
import app.ui.OnboardingComponents;
import app.layout.ScaleMode;
import app.lifecycle.LifecycleEffects;
import app.material.ChatOwner;
import app.material.Dialogs;
import app.material.ScaffoldColors;
import app.material.ScaffoldState;
import app.material.Scaffolds;
import app.material.StyledText;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.selection.SelectionItem;
import app.ui.Modifier2;
import app.window.DialogSettings;
import app.window.PopupSettings;

import com.galtator.www.account.AccountCenterPage;
import com.galtator.www.account.ApiClient;
import com.galtator.www.account.AuthScreensKt;
import com.galtator.www.account.ImageLoader;
import com.galtator.www.account.MembershipTone;
import com.galtator.www.account.OptionSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelegateLambda implements Function2 {
    public final int $layer;
    public final Object $arg0;
    public final Object $arg1;
    public final Object $arg2;
    public final Object $arg3;
    /**
     * This is normally the stored changed-flags value, but for selector 3 it is passed to
     * memberRow as an ordinary int argument instead.
     */
    public final int $fallbackLimit;

    /**
     * General constructor: the slots are stored in parameter order, with the selector last.
     */
    public DelegateLambda(Object arg0, Object arg1, Object arg2, Object arg3, int fallbackLimit, int layer) {
        this.$layer = layer;
        this.$arg0 = arg0;
        this.$arg1 = arg1;
        this.$arg2 = arg2;
        this.$arg3 = arg3;
        this.$fallbackLimit = fallbackLimit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts the Integer argument and discards it. The flags forwarded come from
        // $fallbackLimit, so the value the caller supplies never reaches the target.
        switch (this.$layer) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Selector 0 reads the slots as arg0, arg1, arg3, arg2, so the ChatOwner goes
                // third and the second ComposableLambda goes last, which matches how the
                // selector-0 constructor fills them.
                int updateChangedFlags = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                ComposeBubble.menuLayout((PopupSettings) $arg0, (ComposableLambda) $arg1, (ChatOwner) $arg3, (ComposableLambda) $arg2, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                // Selectors 1, 2, 4 to 10 and 14 read the four slots in order, so the general
                // constructor, given arguments in target order, is enough for them.
                OnboardingComponents.infoCard((String) $arg0, (String) $arg1, (String) $arg2, (Function0) $arg3, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                AuthScreensKt.authPanel((ApiClient) $arg0, (Function1) $arg1, (Function0) $arg2, (Function1) $arg3, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                // This branch always passes updateChangedFlags(1), because $fallbackLimit here
                // carries a value for memberRow rather than flags.
                int updateChangedFlags4 = ChangedFlags.updateChangedFlags(1);
                AccountCenterPage.memberRow((String) $arg0, (String) $arg1, $fallbackLimit, (MembershipTone) $arg2, (Modifier2) $arg3, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags5 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                ImageLoader.bitmapImage((Bitmap) $arg0, (Modifier2) $arg1, (ListItemContent) $arg2, (ScaleMode) $arg3, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags6 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                OptionSheet.optionList((List) $arg0, (String) $arg1, (Function0) $arg2, (Function1) $arg3, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags7 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                AnalysisFavorable archDetail = (AnalysisFavorable) $arg0;
                LuckPillars archBody = (LuckPillars) $arg1;
                ArchiveDetailUi.detailPanel(archDetail, archBody, (Function2) $arg2, (Function0) $arg3, composer7, updateChangedFlags7);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags8 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                ArchiveDetail archDetail2 = (ArchiveDetail) $arg0;
                ClassicsIcons.header(archDetail2, (String) $arg1, (String) $arg2, (Function0) $arg3, composer8, updateChangedFlags8);
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags9 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                ArchiveDetail archive = (ArchiveDetail) $arg0;
                ChatListUtilsKt.archiveRow(archive, (String) $arg1, (ApiClient) $arg2, (Function0) $arg3, composer9, updateChangedFlags9);
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags10 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                // The first slot must be an ArrayList, not just any List, or the cast throws.
                ChatEffectHost.effects((ArrayList) $arg0, (List) $arg1, (Set) $arg2, (Set) $arg3, composer10, updateChangedFlags10);
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags11 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                String str4 = (String) $arg0;
                AlmanacViews.almanacPanel(str4, (List) $arg1, (Localizer) $arg2, (Function1) $arg3, composer11, updateChangedFlags11);
                return Unit.INSTANCE;
            case 11:
                ComposableLambda composableLambda = (ComposableLambda) $arg1;
                SelectionItem selectionItem = (SelectionItem) $arg0;
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here the low bit is set after updateChangedFlags rather than before. A stored 6
                // gives updateChangedFlags(6) | 1, whereas the other branches would pass
                // updateChangedFlags(7).
                int changedFlags = ChangedFlags.updateChangedFlags($fallbackLimit) | 1;
                // The ComposableLambda is invoked directly with the selection item and the two
                // untyped slots, which are passed through without any cast.
                composableLambda.invoke(selectionItem, $arg2, $arg3, composer12, changedFlags);
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags12 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                Modifier2 modifier = (Modifier2) $arg0;
                // Selectors 12 and 13 pass the ComposableLambda held in $arg1 as the last
                // argument, which matches the constructor that takes it as its fourth parameter.
                ArchiveUi.panel(modifier, (PanelState) $arg2, (Function1) $arg3, (ComposableLambda) $arg1, composer13, updateChangedFlags12);
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags13 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                Function0 function0 = (Function0) $arg0;
                Dialogs.dialog(function0, (Modifier2) $arg2, (DialogSettings) $arg3, (ComposableLambda) $arg1, composer14, updateChangedFlags13);
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags14 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                ScaffoldState scaffoldState = (ScaffoldState) $arg0;
                Scaffolds.scaffold(scaffoldState, (ScaffoldColors) $arg1, (StyledText) $arg2, (Function2) $arg3, composer15, updateChangedFlags14);
                return Unit.INSTANCE;
            // Any selector outside 0 to 14, including negative ones, reaches the lifecycle
            // observer. For this branch, $arg0 must be a Boolean and $arg2 an
            // androidx.lifecycle.u_2.
            default:
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags15 = ChangedFlags.updateChangedFlags($fallbackLimit | 1);
                LifecycleEffects.observe((Boolean) $arg0, $arg1, (androidx.lifecycle.u_2) $arg2, (Function1) $arg3, composer16, updateChangedFlags15);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the ComposableLambda as the fourth parameter but stores it in $arg1, so branches that
     * pass it last, such as 12 and 13, receive it in the right position.
     */
    public DelegateLambda(Object arg0, Object arg2, Object arg3, ComposableLambda arg1, int fallbackLimit, int layer) {
        this.$layer = layer;
        this.$arg0 = arg0;
        this.$arg2 = arg2;
        this.$arg3 = arg3;
        this.$arg1 = arg1;
        this.$fallbackLimit = fallbackLimit;
    }

    /**
     * Fixes selector 3, with fallbackLimit placed between the strings and the tone, in the order
     * memberRow receives them.
     */
    public DelegateLambda(String arg0, String arg1, int fallbackLimit, MembershipTone arg2, Modifier2 arg3, int flags) {
        this.$layer = 3;
        this.$arg0 = arg0;
        this.$arg1 = arg1;
        this.$fallbackLimit = fallbackLimit;
        this.$arg2 = arg2;
        this.$arg3 = arg3;
    }

    /**
     * Fixes selector 11, taking the ComposableLambda first and the selection item second.
     */
    public DelegateLambda(ComposableLambda arg1, SelectionItem arg0, Object arg2, Object arg3, int fallbackLimit) {
        this.$layer = 11;
        this.$arg1 = arg1;
        this.$arg0 = arg0;
        this.$arg2 = arg2;
        this.$arg3 = arg3;
        this.$fallbackLimit = fallbackLimit;
    }

    /**
     * Fixes selector 0, storing the ChatOwner in $arg3 and the second lambda in $arg2, which is
     * why branch 0 reads those slots in that order.
     */
    public DelegateLambda(PopupSettings arg0, ComposableLambda arg1, ChatOwner arg3, ComposableLambda arg2, int fallbackLimit) {
        this.$layer = 0;
        this.$arg0 = arg0;
        this.$arg1 = arg1;
        this.$arg3 = arg3;
        this.$arg2 = arg2;
        this.$fallbackLimit = fallbackLimit;
    }
}
