/*
 * Stores every argument of OnboardingScreensKt.selectableOption so that a later two-argument call
 * can repeat that call. invoke supplies its first argument, cast to d1.t_2, and ignores the
 * second.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectFieldLambda implements Function2 {

    public final q1.s_2 colors;
    public final int width;
    public final int height;
    public final String label;
    public final Function1 onChange;
    public final Function1 onFocus;
    public final String placeholder;
    public final boolean isEnabled;
    public final boolean isRequired;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * width and height are ints and are forwarded exactly as given, in the same order as these
     * constructor parameters.
     */
    public SelectFieldLambda(String label, Function1 onChange, int width, int height, String placeholder, boolean isEnabled, boolean isRequired, q1.s_2 colors, Function1 onFocus, int changedFlags, int defaultFlags) {
        this.label = label;
        this.onChange = onChange;
        this.width = width;
        this.height = height;
        this.placeholder = placeholder;
        this.isEnabled = isEnabled;
        this.isRequired = isRequired;
        this.colors = colors;
        this.onFocus = onFocus;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the lowest bit is forced on. A stored 0 passes 1 through d1.b_2.v, and a stored 4
        // passes 5. defaultFlags is not altered.
        int changedFlags = this.changedFlags | 1;
        OnboardingScreensKt.selectableOption(this.label, this.onChange, this.width, this.height, this.placeholder, this.isEnabled, this.isRequired, this.colors, this.onFocus, (d1.t_2)obj, d1.b_2.v(changedFlags), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
