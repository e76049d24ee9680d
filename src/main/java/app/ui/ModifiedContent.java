/*
 * Captures every argument of an OnboardingComponents.ConfirmDialog call and replays it when
 * invoked with a Composer, returning Unit.
 */
package app.ui;

import runtime.Composer;
import runtime.StateFactory;
import modifier.Modifier2;
import composition.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifiedContent implements Function2 {
    public final boolean enabled;

    public final Function0 onAction;

    public final Modifier2 modifier;

    public final long token;

    public final ComposableLambda content;

    public final int changed;

    public final int changedAlt;

    /**
     * Stores the values as given; the long token is carried unchanged to ConfirmDialog.
     */
    public ModifiedContent(boolean enabled, Function0 function0, Modifier2 modifier2, long j7, ComposableLambda composableLambda, int i, int i2) {
        this.enabled = enabled;
        this.onAction = function0;
        this.modifier = modifier2;
        this.token = j7;
        this.content = composableLambda;
        this.changed = i;
        this.changedAlt = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // Only changed has its lowest bit forced on before conversion, so 2 becomes 3; changedAlt
        // is forwarded as the final argument without any adjustment.
        int i = this.changed | 1;
        OnboardingComponents.ConfirmDialog(this.enabled, this.onAction, this.modifier, this.token, this.content, composer, StateFactory.updateChangedFlags(i), this.changedAlt);
        return Unit.INSTANCE;
    }
}
