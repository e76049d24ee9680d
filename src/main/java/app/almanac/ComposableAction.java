/*
 * Packages the arguments of one of three composable calls so the call can run later as a
 * two-argument function of a composer and a changed value. Each constructor stores its arguments
 * in shared untyped slots and fixes kind. invoke switches on kind, casts the slots back and calls
 * AlmanacScreenKt.showDatePicker, AccountActions.SecuritySettingsScreen or
 * ButtonComponents.button. The instance holds no mutable state, so invoking it again repeats the
 * same call with the same arguments.
 */
package app.almanac;

import app.guidance.GuidanceDate;

import com.galtator.www.account.AccountActions;
import com.galtator.www.account.ErrorMessage;

import foundation.BorderStroke;

import graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.json.c_2;

import lambdas.ComposableLambda;

import layout.ColorScheme;

import material.ButtonColors;
import material.ButtonComponents;

import runtime.Composer;
import runtime.StateFactory;

import ui.Modifier2;

public final class ComposableAction implements Function2 {
    /**
     * Chooses the branch in invoke; only the constructors set it, to 0, 1 or 2.
     */
    public final int kind;
    public final boolean flag;
    /**
     * The slots first through fifth and last hold different types for each kind. invoke casts each
     * slot back to the type its constructor accepted, so a slot moved in a constructor must also
     * be moved in the matching case, or invoke throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Function0 callback;
    public final Object last;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                GuidanceDate guidanceDate = (GuidanceDate) this.first;
                boolean enabled = this.flag;
                Language language = (Language) this.second;
                CalendarModelBuilder calendarModelBuilder = (CalendarModelBuilder) this.third;
                Function1 fourthCallback = (Function1) this.fourth;
                Function1 fifthCallback = (Function1) this.fifth;
                Function0 dateCallback = this.callback;
                Function1 lastCallback = (Function1) this.last;
                AlmanacScreenKt.showDatePicker(guidanceDate, enabled, language, calendarModelBuilder, fourthCallback, fifthCallback, dateCallback, lastCallback, (Composer) composer, StateFactory.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                c_2 json = (c_2) this.first;
                boolean settingsEnabled = this.flag;
                Function0 settingsCallback = this.callback;
                Function0 secondAction = (Function0) this.second;
                Function1 fourthAction = (Function1) this.fourth;
                Function0 thirdAction = (Function0) this.third;
                Function0 fifthAction = (Function0) this.fifth;
                ErrorMessage errorMessage = (ErrorMessage) this.last;
                AccountActions.SecuritySettingsScreen(json, settingsEnabled, settingsCallback, secondAction, fourthAction, thirdAction, fifthAction, errorMessage, (Composer) composer, StateFactory.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 lands here. Only the third constructor creates it, with
            // kind 2, and in this call callback goes first and flag third.
            default:
                Modifier2 modifier = (Modifier2) this.first;
                Shape shape = (Shape) this.second;
                ButtonColors colors = (ButtonColors) this.third;
                BorderStroke border = (BorderStroke) this.fourth;
                ColorScheme colorScheme = (ColorScheme) this.fifth;
                ComposableLambda content = (ComposableLambda) this.last;
                ButtonComponents.button(this.callback, modifier, this.flag, shape, colors, border, colorScheme, content, (Composer) composer, StateFactory.updateChangedFlags(805306417));
                return Unit.INSTANCE;
        }
    }

    /**
     * Pairs with case 0, where flag becomes the enabled argument of showDatePicker.
     */
    public ComposableAction(GuidanceDate guidanceDate, boolean flag, Language language, CalendarModelBuilder calendarModelBuilder, Function1 fourth, Function1 fifth, Function0 callback, Function1 last, int mask) {
        this.kind = 0;
        this.first = guidanceDate;
        this.flag = flag;
        this.second = language;
        this.third = calendarModelBuilder;
        this.fourth = fourth;
        this.fifth = fifth;
        this.callback = callback;
        this.last = last;
    }

    /**
     * Pairs with case 1, which passes the stored slots to SecuritySettingsScreen in the order
     * callback, second, fourth, third, fifth.
     */
    public ComposableAction(c_2 json, boolean flag, Function0 callback, Function0 second, Function1 fourth, Function0 third, Function0 fifth, ErrorMessage errorMessage, int mask) {
        this.kind = 1;
        this.first = json;
        this.flag = flag;
        this.callback = callback;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.fifth = fifth;
        this.last = errorMessage;
    }

    public ComposableAction(Function0 callback, Modifier2 modifier, boolean flag, Shape shape, ButtonColors colors, BorderStroke border, ColorScheme colorScheme, ComposableLambda content, int mask) {
        this.kind = 2;
        this.callback = callback;
        this.first = modifier;
        this.flag = flag;
        this.second = shape;
        this.third = colors;
        this.fourth = border;
        this.fifth = colorScheme;
        this.last = content;
    }
}
