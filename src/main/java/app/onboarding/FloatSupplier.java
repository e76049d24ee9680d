/*
 * Reads source.d(), casts the result to Number and returns its float value boxed as Float.
 */
package app.onboarding;

import kotlin.jvm.functions.Function0;

public final class FloatSupplier implements Function0 {
    public final int kind;
    public final v.c_2 source;

    public FloatSupplier(v.c_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Float f;

        // Both branches are identical, so kind has no effect on the result. A value that is not a
        // Number throws ClassCastException.
        if (this.kind != 0) {
            f = ((Number) this.source.d()).floatValue();
        } else {
            f = ((Number) this.source.d()).floatValue();
        }
        return f;
    }
}
