/*
 * Packs up to five captured values into one Function2 and, when invoked, casts them back to the
 * parameter types of the screen function that kind selects. Each constructor decides which slot
 * (primary, secondary, extra, flag) gets which argument, and invoke must read the same slots back,
 * so a constructor and its switch case have to change together. Only the first invoke argument is
 * read and the result is always Unit.INSTANCE.
 */
package app.ui;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.archive.ArchiveDetailKt3;
import app.archive.ArchiveLuckUi;
import app.archive.BaziTextResolver;
import app.archive.LuckCalendar;
import app.chat.ChatEffectHost;
import app.compose.ScreenState;
import app.modifier.Modifier2;
import app.relationship.RelationRadarKt;
import app.util.ArrayUtils;

import com.galtator.www.account.AccountActions;
import com.galtator.www.account.AccountCenterPage;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to one of several composables,
 * selected by {@code kind}.
 */
public final class ComposeBlock implements Function2 {
    /**
     * Its runtime type depends on kind, and a mismatch fails with ClassCastException only when
     * invoke runs, not at construction.
     */
    public final Object primary;
    public final Object secondary;
    public final Object extra;
    /**
     * The single boolean each target receives; for kind 1 it holds the english argument and for
     * kind 5 animTrigger.
     */
    public final boolean flag;
    /**
     * Cases 0 to 6 are listed in invoke; every other value, including 7, falls to RadarChart.
     */
    public final int kind;

    // Shared by kinds 0, 2, 3 and 6.
    public ComposeBlock(Object primary, boolean flag, Object secondary, Object extra, int changed, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
        this.extra = extra;
    }

    // kind 1
    public ComposeBlock(boolean english, Function1<? super Boolean, Unit> onPrimaryToggle, FormatClickHandler modifier, Function0<Unit> onSignOut, int placeholder) {
        this.kind = 1;
        this.primary = onPrimaryToggle;
        this.secondary = onSignOut;
        this.extra = modifier;
        this.flag = english;
    }

    // kind 4
    public ComposeBlock(LuckCalendar language, BaziTextResolver summary, boolean accent, Function0<Unit> onPress, int placeholder) {
        this.kind = 4;
        this.primary = language;
        this.extra = summary;
        this.secondary = onPress;
        this.flag = accent;
    }

    // kind 5
    public ComposeBlock(String fillExpression, boolean animTrigger, b3.o0_2 trackBrush, Function0 fillAnim, int placeholder) {
        this.kind = 5;
        this.primary = fillExpression;
        this.flag = animTrigger;
        this.extra = trackBrush;
        this.secondary = fillAnim;
    }

    // kind 7
    public ComposeBlock(ArrayList streakBadge, List dataCalloutProvider, boolean events, Modifier2 style, int placeholder) {
        this.kind = 7;
        this.primary = streakBadge;
        this.secondary = dataCalloutProvider;
        this.extra = style;
        this.flag = events;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        d1.t_2 composer = (d1.t_2) arg0;
        // In every case composer is the fifth argument, after the four captured values, followed
        // by a d1.b_2.v value whose argument is fixed per case.
        switch (this.kind) {
            case 0:
                OnboardingComponents.TabItem(
                    (ProfileUpdate) this.primary,
                    this.flag,
                    (Function0<Unit>) this.secondary,
                    (LayoutWeightElement) this.extra,
                    composer,
                    d1.b_2.v(1));
                break;
            case 1:
                AccountCenterPage.SettingsScreen(
                    this.flag,
                    (Function1<? super Boolean, Unit>) this.primary,
                    (FormatClickHandler) this.extra,
                    (Function0<Unit>) this.secondary,
                    composer,
                    d1.b_2.v(1));
                break;
            case 2:
                // This case passes 385 to d1.b_2.v where all other cases pass 1.
                AccountActions.renderSkillQueue(
                    (List) this.primary,
                    this.flag,
                    (Function0<Unit>) this.secondary,
                    (Function1<? super String, Unit>) this.extra,
                    composer,
                    d1.b_2.v(385));
                break;
            case 3:
                ArchiveDetailKt3.EnergyChart(
                    (List) this.primary,
                    this.flag,
                    (BaziTextResolver) this.secondary,
                    (Function1) this.extra,
                    composer,
                    d1.b_2.v(1));
                break;
            case 4:
                ArchiveLuckUi.dayunSummary(
                    (LuckCalendar) this.primary,
                    (BaziTextResolver) this.extra,
                    this.flag,
                    (Function0<Unit>) this.secondary,
                    composer,
                    d1.b_2.v(1));
                break;
            case 5:
                ChatEffectHost.textOption(
                    (String) this.primary,
                    this.flag,
                    (b3.o0_2) this.extra,
                    (Function0) this.secondary,
                    composer,
                    d1.b_2.v(1));
                break;
            case 6:
                ArrayUtils.stateActions(
                    (ScreenState) this.primary,
                    this.flag,
                    (Function0<Unit>) this.secondary,
                    (Function0<Unit>) this.extra,
                    composer,
                    d1.b_2.v(1));
                break;
            // Reached for kind 7 and for any unlisted kind from the shared constructor, which then
            // fails on the ArrayList cast unless primary happens to be one.
            default:
                RelationRadarKt.RadarChart(
                    (ArrayList) this.primary,
                    (List) this.secondary,
                    this.flag,
                    (Modifier2) this.extra,
                    composer,
                    d1.b_2.v(1));
                break;
        }
        // Every case breaks to here, so the value is Unit.INSTANCE whatever the kind.
        return Unit.INSTANCE;
    }
}
