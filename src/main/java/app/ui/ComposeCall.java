/*
 * Captures three objects, a boolean and two ints and, on invoke, passes them to one of seven
 * screen functions chosen by kind. The ints are real inputs: in most cases firstNumber is ORed
 * with 1 and passed through d1.b_2.v, while secondNumber is passed unchanged as a further
 * argument. Kinds 0 and 4 break that layout, so the constructor used and the slot order in each
 * case must stay in step.
 */
package app.ui;

import app.archive.classics.ParallelModeCompanion;
import app.archive2.ArchiveDetailUi;
import app.icons.ClassicsIcons;
import app.modifier.Modifier2;
import app.relationship.RelationshipComponents;
import app.report.Localizer;
import app.report.ui.AlmanacViews;

import com.galtator.www.account.AccountChatKt;
import com.galtator.www.relationship.RelationshipRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to one of several composables,
 * selected by {@code kind}.
 */
public final class ComposeCall implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    /**
     * ORing with 1 sets the lowest bit, so a stored 6 becomes 7 and a stored 7 stays 7 before the
     * d1.b_2.v call; in kind 4 this value is passed unchanged as valueRow's third argument.
     */
    public final int firstNumber;
    /**
     * Passed unchanged right after the d1.b_2.v value in kind 0 and as the last argument in kinds
     * 1 to 3, 5 and the default; in kind 4 it is the value ORed with 1.
     */
    public final int secondNumber;
    public final int kind;

    // kind 0
    public ComposeCall(int placeholder1, int placeholder2, String chevronVisible, Function0<Unit> onOpenRecommend, Modifier2 onAsk, boolean isAuthenticated) {
        this.kind = 0;
        this.second = onOpenRecommend;
        this.flag = isAuthenticated;
        this.first = chevronVisible;
        this.third = onAsk;
        this.firstNumber = placeholder1;
        this.secondNumber = placeholder2;
    }

    // Shared by kinds 1 and 6.
    public ComposeCall(Object chevronVisible, Object chevronVisible2, boolean placeholder1, Function0 onOpenRecommend, int onAsk, int isAuthenticated, int kind) {
        this.kind = kind;
        this.first = chevronVisible;
        this.third = chevronVisible2;
        this.flag = placeholder1;
        this.second = onOpenRecommend;
        this.firstNumber = onAsk;
        this.secondNumber = isAuthenticated;
    }

    // kind 2
    public ComposeCall(String relationKind, String relationLabel, boolean modifier, Modifier2 tint, int composer, int changed) {
        this.kind = 2;
        this.first = relationKind;
        this.second = relationLabel;
        this.flag = modifier;
        this.third = tint;
        this.firstNumber = composer;
        this.secondNumber = changed;
    }

    // kind 3
    public ComposeCall(ParallelModeCompanion surface, Function1 content, Modifier2 tint, boolean isDark, int composer, int changed) {
        this.kind = 3;
        this.second = surface;
        this.first = content;
        this.third = tint;
        this.flag = isDark;
        this.firstNumber = composer;
        this.secondNumber = changed;
    }

    // kind 4
    public ComposeCall(String modifier, String tint, int composer, Integer onClickListener, boolean changed, int fFlags) {
        this.kind = 4;
        this.first = modifier;
        this.second = tint;
        this.firstNumber = composer;
        this.third = onClickListener;
        this.flag = changed;
        this.secondNumber = fFlags;
    }

    // kind 5
    public ComposeCall(Localizer language, boolean active, String labels, Function0<Unit> modifier, int composer, int changed) {
        this.kind = 5;
        this.third = language;
        this.flag = active;
        this.first = labels;
        this.second = modifier;
        this.firstNumber = composer;
        this.secondNumber = changed;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        d1.t_2 composer = (d1.t_2) arg0;
        switch (this.kind) {
            case 0:
                // This target takes its two numbers first and the captured objects after composer,
                // unlike every other case.
                OnboardingComponents.renderNavigationAskButton(
                    d1.b_2.v(this.firstNumber | 1),
                    this.secondNumber,
                    composer,
                    (String) this.first,
                    (Function0<Unit>) this.second,
                    (Modifier2) this.third,
                    this.flag);
                return Unit.INSTANCE;
            case 1:
                AccountChatKt.QuestionCard(
                    (String) this.first,
                    (String) this.third,
                    this.flag,
                    (Function0<Unit>) this.second,
                    composer,
                    d1.b_2.v(this.firstNumber | 1),
                    this.secondNumber);
                return Unit.INSTANCE;
            case 2:
                ClassicsIcons.labelPair(
                    (String) this.first,
                    (String) this.second,
                    this.flag,
                    (Modifier2) this.third,
                    composer,
                    d1.b_2.v(this.firstNumber | 1),
                    this.secondNumber);
                return Unit.INSTANCE;
            case 3:
                ArchiveDetailUi.companionSection(
                    (ParallelModeCompanion) this.second,
                    (Function1) this.first,
                    (Modifier2) this.third,
                    this.flag,
                    composer,
                    d1.b_2.v(this.firstNumber | 1),
                    this.secondNumber);
                return Unit.INSTANCE;
            case 4:
                // valueRow receives firstNumber untouched and the boxed Integer from third; only
                // secondNumber goes through the OR with 1.
                AlmanacViews.valueRow(
                    (String) this.first,
                    (String) this.second,
                    this.firstNumber,
                    (Integer) this.third,
                    this.flag,
                    composer,
                    d1.b_2.v(this.secondNumber | 1));
                return Unit.INSTANCE;
            case 5:
                AlmanacViews.localizedOption(
                    (Localizer) this.third,
                    this.flag,
                    (String) this.first,
                    (Function0<Unit>) this.second,
                    composer,
                    d1.b_2.v(this.firstNumber | 1),
                    this.secondNumber);
                return Unit.INSTANCE;
            // Covers kind 6 and any other value given to the shared constructor.
            default:
                RelationshipComponents.recordCard(
                    (RelationshipRecord) this.first,
                    (Modifier2) this.third,
                    this.flag,
                    (Function0<Unit>) this.second,
                    composer,
                    d1.b_2.v(this.firstNumber | 1),
                    this.secondNumber);
                return Unit.INSTANCE;
        }
    }
}
