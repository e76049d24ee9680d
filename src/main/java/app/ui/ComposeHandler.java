/*
 * Holds four untyped slots and on invoke routes them to one of thirteen screen functions chosen by
 * kind, casting each slot to the parameter type that function needs. The three general
 * constructors take kind from the caller and differ only in where the String argument lands, while
 * the kind 1, 10 and 11 constructors fix kind and reorder their inputs. Because the same slot is a
 * String in one case and a list, map or callback in another, values built for one kind cannot
 * serve another. Only the first invoke argument is read.
 */
package app.ui;

import app.almanac.AlmanacNote;
import app.almanac.AlmanacScreenKt;
import app.almanac.Language;
import app.archive.AnalysisRelation;
import app.archive.ArchiveDetail;
import app.archive.ArchiveMode;
import app.archive.ArchiveScreens;
import app.archive.BaziTextResolver;
import app.archive.CardSection;
import app.archive.classics.ClassicMatch;
import app.archive.classics.ParallelModeCompanion;
import app.archive2.ArchiveDetailUi;
import app.chat.ChatEffectHost;
import app.chip.ChipLayout;
import app.chip.ChipState;
import app.chip.ChipStyle;
import app.discover.ui.DiscoverSkillGroup;
import app.modifier.Modifier2;
import app.report.ArchiveReportHtml;
import app.report.ui.AlmanacViews;

import com.galtator.www.account.AccountActions;
import com.galtator.www.account.AccountSession;
import com.galtator.www.account.CountHeaderKt;
import com.galtator.www.account.FeedbackScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to one of several composables,
 * selected by {@code kind}.
 */
public final class ComposeHandler implements Function2 {
    /**
     * A String in most cases, but an AccountSession in case 3, an ArrayList in 7, a ClassicMatch
     * in 9, a Function0 in 11 and a DiscoverSkillGroup in the default case.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Cases 0 to 11 are listed in invoke; any other value, such as 12, reaches skillGroupList.
     */
    public final int kind;

    /**
     * Stores the arguments in slot order first to fourth, with kind supplied by the caller.
     */
    public ComposeHandler(Object first, Object second, Object third, Object fourth, int placeholder, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The String is taken third but stored in first, while second and third keep their names.
     */
    public ComposeHandler(Object second, Object third, String first, Object fourth, int placeholder, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
    }

    /**
     * Java picks the most specific overload, so a call whose second argument is statically a
     * String lands here and stores it in first and the leading argument in second; a call with
     * Strings in both second and third position matches this and the previous constructor equally
     * and does not compile.
     */
    public ComposeHandler(Object second, String first, Object third, Object fourth, int placeholder, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    // kind 10
    public ComposeHandler(String bodyText, String svgElements, Map cards, Function1 onClick, int placeholder) {
        this.kind = 10;
        this.first = bodyText;
        this.second = svgElements;
        this.fourth = cards;
        this.third = onClick;
    }

    // kind 1
    public ComposeHandler(String query, Function1 onQueryChange, Function0 onDismiss, Function1 onSelect, int placeholder) {
        this.kind = 1;
        this.first = query;
        this.third = onQueryChange;
        this.second = onDismiss;
        this.fourth = onSelect;
    }

    // kind 11
    public ComposeHandler(Function0<Unit> actions, Modifier2 modifier, ChipState chips, ChipStyle style, int placeholder) {
        this.kind = 11;
        this.first = actions;
        this.fourth = modifier;
        this.second = chips;
        this.third = style;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        d1.t_2 composer = (d1.t_2) arg0;
        switch (this.kind) {
            case 0:
                TodayScreenKt.guidanceSection(
                    (String) this.first,
                    (Chart) this.second,
                    (Function1) this.third,
                    (Modifier2) this.fourth,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 1:
                AlmanacScreenKt.showRegionPicker(
                    (String) this.first,
                    (Function1) this.third,
                    (Function0<Unit>) this.second,
                    (Function1) this.fourth,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 2:
                // The String in first is passed third here, after the note and the language.
                AlmanacScreenKt.showDetailDialog(
                    (AlmanacNote) this.second,
                    (Language) this.third,
                    (String) this.first,
                    (Function0<Unit>) this.fourth,
                    composer,
                    d1.b_2.v(3073));
                return Unit.INSTANCE;
            case 3:
                // Cases 3 and 4 both read a kotlinx.serialization.json.c_2 from second but pass it
                // in different positions: second for FeedbackContent, first for jsonSummary.
                FeedbackScreen.FeedbackContent(
                    (AccountSession) this.first,
                    (kotlinx.serialization.json.c_2) this.second,
                    (Function0<Unit>) this.third,
                    (Function0<Unit>) this.fourth,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 4:
                AccountActions.jsonSummary(
                    (kotlinx.serialization.json.c_2) this.second,
                    (String) this.first,
                    (String) this.third,
                    (Function0<Unit>) this.fourth,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 5:
                // With cases 2 and 7, one of three cases that pass a value other than 1 to
                // d1.b_2.v.
                CountHeaderKt.CountHeader(
                    (String) this.first,
                    (String) this.second,
                    (l1.c_2) this.third,
                    (l1.c_2) this.fourth,
                    composer,
                    d1.b_2.v(3457));
                return Unit.INSTANCE;
            case 6:
                AlmanacViews.relationSection(
                    (ArchiveDetail) this.second,
                    (AnalysisRelation) this.third,
                    (String) this.first,
                    (BaziTextResolver) this.fourth,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 7:
                // The list in first must be an ArrayList at runtime, while second only needs to be
                // a List.
                CardSection.render(
                    (ArrayList) this.first,
                    (List) this.second,
                    (BaziTextResolver) this.third,
                    (Modifier2) this.fourth,
                    composer,
                    d1.b_2.v(3073));
                return Unit.INSTANCE;
            case 8:
                ArchiveScreens.ArchiveVariantContent(
                    (ArchiveDetail) this.second,
                    (String) this.first,
                    (ArchiveMode) this.third,
                    (BaziTextResolver) this.fourth,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 9:
                // third must hold a Set here, and the Function0 comes from fourth.
                ArchiveDetailUi.matchSection(
                    (ClassicMatch) this.first,
                    (ParallelModeCompanion) this.second,
                    (Set) this.third,
                    (Function0<Unit>) this.fourth,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 10:
                ArchiveReportHtml.ReportWebView(
                    (String) this.first,
                    (String) this.second,
                    (Map) this.fourth,
                    (Function1) this.third,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 11:
                ChipLayout.renderChips(
                    (Function0<Unit>) this.first,
                    (Modifier2) this.fourth,
                    (ChipState) this.second,
                    (ChipStyle) this.third,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            default:
                // skillGroupList receives two Function1 callbacks, from third and then fourth.
                ChatEffectHost.skillGroupList(
                    (DiscoverSkillGroup) this.first,
                    (ArrayList) this.second,
                    (Function1) this.third,
                    (Function1) this.fourth,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
        }
    }
}
