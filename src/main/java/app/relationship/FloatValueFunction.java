/*
 * One-argument callback that returns its stored float for any Integer argument and ignores that
 * argument's value; a non-Integer argument fails the cast.
 */
package app.relationship;

import kotlin.jvm.functions.Function1;

public final class FloatValueFunction implements Function1 {

    public final float value;

    public FloatValueFunction(float value) {
        this.value = value;
    }

	public final Object invoke(Object obj) {
        ((Integer) obj).intValue();
        return Float.valueOf(this.value);
    }
}
