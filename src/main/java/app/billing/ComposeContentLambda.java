/*
 * Shared Function2 stored in StyleDefaults.emptyContent that calls composer.Z() only when two
 * conditions hold, and always returns Unit.
 */
package app.billing;

import d1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public static final ComposeContentLambda INSTANCE = new ComposeContentLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        t_2 composer = (t_2) obj;
        // The low two bits must equal 2 and composer.F() must be true: 6 & 3 is 2, so Z may run,
        // but 7 & 3 is 3, so it never runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        }
        return Unit.INSTANCE;
    }
}
