/*
 * Two-argument callback that draws a single tinted icon from a stored icon resource id and
 * description resource id.
 */
package app.relationship;

import app.icons.ClassicsIcons;
import app.resources.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResultCardAction implements Function2 {

    public final int iconRes;
    public final int descriptionRes;
    public final long tint;

    public ResultCardAction(int iconRes, int descriptionRes, long tint) {
        this.iconRes = iconRes;
        this.descriptionRes = descriptionRes;
        this.tint = tint;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        // When the low two bits of the mask equal 2 and composer.F() returns true, only
        // composer.Z() runs. Otherwise the icon is drawn with its resolved description and the
        // stored tint.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            z0.w0_2.a(ClassicsIcons.painterResource(this.iconRes, 0, composer), StringResources.stringResource(this.descriptionRes, composer), androidx.compose.foundation.layout.d_2.n(q1.p.a, 20), this.tint, composer, 384, 0);
        }
        return Unit.INSTANCE;
    }
}
