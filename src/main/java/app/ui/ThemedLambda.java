/*
 * Stored composable callback that replays its captured arguments when invoked with a Composer and
 * an Integer: kind 0 draws OnboardingComponents.ZodiacCard, and kind 1 shows
 * GanZhiPickerKt.showPicker. The constructor used sets the kind, and the padding and count fields
 * swap roles between the two kinds.
 */
package app.ui;

import d1.Composer;
import d1.StateFactory;
import app.chart.GanZhiPickerKt;
import l1.ComposableLambda;
import q1.Modifier2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ThemedLambda implements Function2 {
    public final int kind;
    public final float size;
    public final Object arg1;
    public final Function arg2;
    public final int padding;
    public final int count;

    /**
     * Kind 0: padding holds the changed flags, and count holds a second int that is passed through
     * unchanged.
     */
    public ThemedLambda(float size, Modifier2 modifier, ComposableLambda function, int changed, int changed1) {
        this.kind = 0;
        this.size = size;
        this.arg1 = modifier;
        this.arg2 = function;
        this.padding = changed;
        this.count = changed1;
    }

    /**
     * Kind 1: padding holds the picker's first int argument, and count holds the changed flags.
     */
    public ThemedLambda(int changed, float size, Function0 getValue, Function1 onDismiss, int changed1) {
        this.kind = 1;
        this.padding = changed;
        this.size = size;
        this.arg1 = getValue;
        this.arg2 = onDismiss;
        this.count = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        switch (this.kind) {
            case 0:
                Modifier2 modifier = (Modifier2) this.arg1;
                ComposableLambda content = (ComposableLambda) this.arg2;
                ((Integer) arg2).getClass();
                // Bit 1 is ORed in before updateChangedFlags; for example, a stored 4 becomes 5.
                int changedFlags1 = StateFactory.updateChangedFlags(this.padding | 1);
                OnboardingComponents.ZodiacCard(this.size, modifier, content, composer, changedFlags1, this.count);
                return Unit.INSTANCE;
            default:
                Function0 getValue = (Function0) this.arg1;
                Function1 onDismiss = (Function1) this.arg2;
                ((Integer) arg2).intValue();
                // Here count, not padding, supplies the flags, matching the kind 1 constructor.
                int changedFlags2 = StateFactory.updateChangedFlags(this.count | 1);
                GanZhiPickerKt.showPicker(this.padding, this.size, getValue, onDismiss, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
