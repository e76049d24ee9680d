/*
 * Stores every argument of OnboardingScreensKt.onboardingPage so that a later two-argument call
 * can repeat that call. invoke supplies its first argument, cast to d1.t_2, and ignores the
 * second.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {
    public final Function2 content;
    public final boolean isEnabled;
    public final float minWidth;
    public final float maxWidth;
    public final String label;
    public final Function0 enabledProvider;
    public final Function0 visibleProvider;
    public final boolean isReadOnly;
    public final int changedFlags;
    public final int defaultFlags;
    public final l1.c_2 textStyle;

    /**
     * The constructor takes its parameters in a different order from the field declarations.
     * onboardingPage receives them in constructor order, with the d1.t_2 value placed just before
     * the two flag values.
     */
    public TextFieldLambda(String label, Function0 enabledProvider, Function0 visibleProvider, boolean isEnabled, boolean isReadOnly, float minWidth, float maxWidth, Function2 content, l1.c_2 textStyle, int changedFlags, int defaultFlags) {
        this.label = label;
        this.enabledProvider = enabledProvider;
        this.visibleProvider = visibleProvider;
        this.isEnabled = isEnabled;
        this.isReadOnly = isReadOnly;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.content = content;
        this.textStyle = textStyle;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Sets the lowest bit of the stored flags before passing them through d1.b_2.v. For
        // example, a stored 6 becomes 7 and a stored 7 stays 7. defaultFlags is passed on
        // unchanged.
        int changedFlags = this.changedFlags | 1;
        OnboardingScreensKt.onboardingPage(
            this.label, this.enabledProvider, this.visibleProvider,
            this.isEnabled, this.isReadOnly, this.minWidth, this.maxWidth,
            this.content, this.textStyle, (d1.t_2)obj,
            d1.b_2.v(changedFlags),
            this.defaultFlags
        );
        return Unit.INSTANCE;
    }
}
