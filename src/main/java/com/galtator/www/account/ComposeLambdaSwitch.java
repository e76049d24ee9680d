/*
 * Shared composable callback that can stand for five composable calls: a chat report card, a
 * pillar card, relation panels, a report option and an action button. Each constructor stores its
 * arguments in the same generic fields and sets caseIndex. invoke then casts those fields back to
 * the types that constructor accepted and calls the matching composable. The field-to-parameter
 * mapping differs per constructor, so each branch's casts must match the constructor that set its
 * caseIndex; a mismatch fails with ClassCastException only when invoke runs. Every branch forces
 * the low bit of changedBits before updateChangedFlags and forwards defaultBits unchanged.
 */
package com.galtator.www.account;

import java.util.List;

import androidx.compose.ui.Modifier;
import app.report.ui.AlmanacViews;
import app.archive.ArchiveRelationsKt;
import graphics.ButtonShape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import material.ButtonColors;
import material.ButtonComponents;
import app.report.Localizer;
import app.report.ReportType;
import runtime.ComposeUtils;
import runtime.Composer;

public final class ComposeLambdaSwitch implements Function2 {
    /**
     * Holds a different type depending on the constructor; invoke casts it per caseIndex.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final boolean flag;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final int changedBits;
    public final int defaultBits;
    public final int caseIndex;

    /**
     * Case 0 stores the report attachment in firstArg and the modifier in secondArg. Its three
     * callbacks go to thirdArg, fourthArg and fifthArg in parameter order. It is rendered by
     * AccountActions.ChatReportCard.
     */
    public ComposeLambdaSwitch(final ChatReportAttachment firstArg, final Modifier secondArg, final boolean flag, final Function0 thirdArg, final Function0 fourthArg, final Function0 fifthArg, final int changedBits, final int defaultBits) {
        this.caseIndex = 0;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Case 3 stores the report type and localizer in the first two fields, the two strings in
     * fourthArg and fifthArg, and the callback in thirdArg. It is rendered by
     * AlmanacViews.showReportOption.
     */
    public ComposeLambdaSwitch(final ReportType firstArg, final Localizer secondArg, final String fourthArg, final String fifthArg, final Function0 thirdArg, final boolean flag, final int changedBits, final int defaultBits) {
        this.caseIndex = 3;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Case 1 stores the title string in firstArg, the list in secondArg, the second string in
     * fifthArg, and the two callbacks in thirdArg and fourthArg. It is rendered by
     * ChatPillarsKt.PillarCard.
     */
    public ComposeLambdaSwitch(final String firstArg, final List secondArg, final String fifthArg, final boolean flag, final Function0 thirdArg, final Function0 fourthArg, final int changedBits, final int defaultBits) {
        this.caseIndex = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fifthArg = fifthArg;
        this.flag = flag;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Case 4 is served by invoke's default branch. The click callback goes to thirdArg, the colors
     * to firstArg, the shape to fourthArg and the content lambda to fifthArg, and
     * ButtonComponents.ActionButton renders it.
     */
    public ComposeLambdaSwitch(final Function0 thirdArg, final Modifier secondArg, final boolean flag, final ButtonColors firstArg, final ButtonShape fourthArg, final Function2 fifthArg, final int changedBits, final int defaultBits) {
        this.caseIndex = 4;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.flag = flag;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Case 2 stores the first Function1 in firstArg, the nullable Boolean in thirdArg, the second
     * Function1 in fourthArg and the string in fifthArg. It is rendered by
     * ArchiveRelationsKt.renderRelationPanels.
     */
    public ComposeLambdaSwitch(final boolean flag, final Function1 firstArg, final Boolean thirdArg, final Function1 fourthArg, final String fifthArg, final Modifier secondArg, final int changedBits, final int defaultBits) {
        this.caseIndex = 2;
        this.flag = flag;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.secondArg = secondArg;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.caseIndex) {
            // Any caseIndex not listed below lands here, including the 4 set by the button
            // constructor.
            default: {
                // Example: changedBits 6 becomes 7 before updateChangedFlags; an odd value such as
                // 5 passes through as 5.
                final int changed = ComposeUtils.updateChangedFlags(this.changedBits | 0x1);
                ButtonComponents.ActionButton((Function0)this.thirdArg, (Modifier)this.secondArg, this.flag, (ButtonColors)this.firstArg, (ButtonShape)this.fourthArg, (Function2)this.fifthArg, (Composer)o, changed, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 3: {
                final int changed3 = ComposeUtils.updateChangedFlags(this.changedBits | 0x1);
                AlmanacViews.showReportOption((ReportType)this.firstArg, (Localizer)this.secondArg, (String)this.fourthArg, (String)this.fifthArg, (Function0)this.thirdArg, this.flag, (Composer)o, changed3, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 2: {
                final int changed4 = ComposeUtils.updateChangedFlags(this.changedBits | 0x1);
                ArchiveRelationsKt.renderRelationPanels(this.flag, (Function1)this.firstArg, (Boolean)this.thirdArg, (Function1)this.fourthArg, (String)this.fifthArg, (Modifier)this.secondArg, (Composer)o, changed4, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 1: {
                final int changed5 = ComposeUtils.updateChangedFlags(this.changedBits | 0x1);
                ChatPillarsKt.PillarCard((String)this.firstArg, (List)this.secondArg, (String)this.fifthArg, this.flag, (Function0)this.thirdArg, (Function0)this.fourthArg, (Composer)o, changed5, this.defaultBits);
                return Unit.INSTANCE;
            }
            case 0: {
                final int changed6 = ComposeUtils.updateChangedFlags(this.changedBits | 0x1);
                AccountActions.ChatReportCard((ChatReportAttachment)this.firstArg, (Modifier)this.secondArg, this.flag, (Function0)this.thirdArg, (Function0)this.fourthArg, (Function0)this.fifthArg, (Composer)o, changed6, this.defaultBits);
                return Unit.INSTANCE;
            }
        }
    }
}
