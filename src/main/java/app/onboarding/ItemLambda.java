/*
 * Repeats OnboardingScreensKt.stepPage with the captured screen, onClick and onSelect, using the
 * first invoke argument as d1.t_2. Both kind branches make the same call.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemLambda implements Function2 {
    public final int kind;
    public final AccountScreen source;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final int index;

    public ItemLambda(AccountScreen source, Function0 onClick, Function1 onSelect, int index, int kind) {
        this.source = source;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(this.kind) {
            case 0:
                final d1.t_2 composer = (d1.t_2) obj;
                // index is used as a flag value rather than a position. Its lowest bit is set
                // before d1.b_2.v, so index 4 passes 5 and index 5 also passes 5.
                OnboardingScreensKt.stepPage(this.source, this.onClick, this.onSelect, composer, d1.b_2.v(this.index | 1));
                return Unit.INSTANCE;
            default:
                final d1.t_2 composerM = (d1.t_2) obj;
                OnboardingScreensKt.stepPage(this.source, this.onClick, this.onSelect, composerM, d1.b_2.v(this.index | 1));
                return Unit.INSTANCE;
        }
    }
}
