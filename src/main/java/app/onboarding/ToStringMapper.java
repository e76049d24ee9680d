/*
 * Shared stateless Function1 that returns its argument's toString(). A null argument throws
 * NullPointerException.
 */
package app.onboarding;

import kotlin.jvm.functions.Function1;

public final class ToStringMapper implements Function1 {

    public static final ToStringMapper INSTANCE = new ToStringMapper();

    @Override
    public final Object invoke(Object obj) {
        return obj.toString();
    }
}
