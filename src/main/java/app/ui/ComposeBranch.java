/*
 * Holds two booleans, one Function-typed slot and two Object slots, and on invoke routes them to
 * one of five screen functions chosen by kind. Every constructor sets its own fixed kind, so the
 * pairing of constructor and switch case cannot drift at runtime. Which slot carries which
 * argument differs per kind, and each case casts the slots back in its target's parameter order.
 * Only the first invoke argument is used.
 */
package app.ui;

import app.archive.ArchiveComposables;
import app.archive.ArchiveDetail;
import app.modifier.Modifier2;
import app.relationship.RelationType;
import app.relationship.RelationshipComponents;
import app.report.Localizer;
import app.report.ui.AlmanacViews;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to one of several composables,
 * selected by {@code kind}.
 */
public final class ComposeBranch implements Function2 {
    public final Object subject;
    /**
     * Holds a String for kind 0, a Function0 for kinds 1 to 3 and a Modifier2 for kind 4.
     */
    public final Object extra;
    /**
     * Typed as kotlin.Function so it can hold either arity: kinds 0 and 1 store a Function1 here
     * and kinds 2 to 4 a Function0, and each case casts to the matching type.
     */
    public final Function handler;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int kind;

    // kind 0
    public ComposeBranch(
        List items,
        boolean firstFlag,
        String title,
        boolean secondFlag,
        Function1 onSelect,
        int ignored) {
        this.kind = 0;
        this.subject = items;
        this.firstFlag = firstFlag;
        this.extra = title;
        this.secondFlag = secondFlag;
        this.handler = onSelect;
    }

    // kind 1
    public ComposeBranch(
        ArchiveDetail canEdit,
        boolean isAdmin,
        boolean canDelete,
        Function1<? super String, Unit> onQuickAction,
        Function0<Unit> streaming,
        int ignored) {
        // handler takes the Function1 and extra the Function0; case 1 passes handler before extra,
        // so ArchiveEditor receives onQuickAction then streaming.
        this.kind = 1;
        this.subject = canEdit;
        this.firstFlag = isAdmin;
        this.secondFlag = canDelete;
        this.handler = onQuickAction;
        this.extra = streaming;
    }

    // kind 2
    public ComposeBranch(
        Localizer activeDate,
        Function0<Unit> onAction,
        Function0<Unit> onOpenAfford,
        boolean onOpenLayer,
        boolean onOpenEvents,
        int ignored) {
        this.kind = 2;
        this.subject = activeDate;
        this.extra = onAction;
        this.handler = onOpenAfford;
        this.firstFlag = onOpenLayer;
        this.secondFlag = onOpenEvents;
    }

    // kind 3
    public ComposeBranch(
        boolean index,
        boolean isLoading,
        Function0<Unit> onCurrentChange,
        Function0<Unit> onDateTimeChange,
        Function0<Unit> onSelect,
        int ignored) {
        // No detail object is captured here, so two callbacks fill the object slots; case 3 passes
        // subject, extra, handler in that order.
        this.kind = 3;
        this.firstFlag = index;
        this.secondFlag = isLoading;
        this.subject = onCurrentChange;
        this.extra = onDateTimeChange;
        this.handler = onSelect;
    }

    // kind 4
    public ComposeBranch(
        RelationType currentCode,
        boolean lastQuestion,
        boolean canEdit,
        Modifier2 matches,
        Function0<Unit> onOpenFullReport,
        int ignored) {
        this.kind = 4;
        this.subject = currentCode;
        this.firstFlag = lastQuestion;
        this.secondFlag = canEdit;
        this.extra = matches;
        this.handler = onOpenFullReport;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        d1.t_2 composer = (d1.t_2) arg0;
        // Each case returns directly, so there is no fall-through between cases.
        switch (this.kind) {
            case 0:
                TodayScreenKt.recommendationsSection(
                    (List) this.subject,
                    this.firstFlag,
                    (String) this.extra,
                    this.secondFlag,
                    (Function1) this.handler,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 1:
                ArchiveComposables.ArchiveEditor(
                    (ArchiveDetail) this.subject,
                    this.firstFlag,
                    this.secondFlag,
                    (Function1<? super String, Unit>) this.handler,
                    (Function0<Unit>) this.extra,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 2:
                AlmanacViews.localizedActions(
                    (Localizer) this.subject,
                    (Function0<Unit>) this.extra,
                    (Function0<Unit>) this.handler,
                    this.firstFlag,
                    this.secondFlag,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            case 3:
                AlmanacViews.flagActions(
                    this.firstFlag,
                    this.secondFlag,
                    (Function0<Unit>) this.subject,
                    (Function0<Unit>) this.extra,
                    (Function0<Unit>) this.handler,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
            // The constructors only set kinds 0 to 4, so this branch serves kind 4.
            default:
                RelationshipComponents.typeCard(
                    (RelationType) this.subject,
                    this.firstFlag,
                    this.secondFlag,
                    (Modifier2) this.extra,
                    (Function0<Unit>) this.handler,
                    composer,
                    d1.b_2.v(1));
                return Unit.INSTANCE;
        }
    }
}
