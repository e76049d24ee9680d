/*
 * Shared stateless function over a density and a wrapped long: the value 16 yields Boolean.FALSE,
 * and any other value is passed to x1.ColorUtils.format, whose result is returned.
 */
package app.lambda;

import kotlin.jvm.functions.Function2;

public final class TextUnitFormatter implements Function2 {
    public static final TextUnitFormatter INSTANCE = new TextUnitFormatter();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object density, Object value) {
        m1.Density checkedDensity = (m1.Density) density;
        long sp = ((x1.DurationValue) value).value;
        if (sp == 16L) {
            return Boolean.FALSE;
        }
        return x1.ColorUtils.format(sp);
    }
}
