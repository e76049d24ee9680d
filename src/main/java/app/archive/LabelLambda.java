/*
 * Builds a text from two strings and passes it to z0.w0_2.a together with three values: the c2.b_2
 * that yd.b_2.C0 returns for resId, a modifier derived from spacing, and a long obtained for
 * R.color.brand.
 */
package app.archive;

import com.galtator.www.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelLambda implements Function2 {
    public final int resId;
    public final String primary;
    public final String secondary;
    public final float spacing;

    public LabelLambda(int resId, String primary, String secondary, float spacing) {
        this.resId = resId;
        this.primary = primary;
        this.secondary = secondary;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.t_2 composer = (d1.t_2) composerObject;
        int changed = ((Number) changedObject).intValue();
        // The skip path runs when the low two bits of changed equal 2 and composer.F() is true;
        // for example, changed 6 gives 6 & 3 = 2. In that case only composer.Z() runs. Any other
        // value builds the content.
        if ((changed & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            c2.b_2 painter = yd.b_2.C0(this.resId, 0, composer);
            String text = this.secondary;
            String primary = this.primary;
            // A null primary leaves text as secondary alone. Otherwise text becomes the j6.x_2.i
            // result for secondary, ", " and primary.
            if (primary != null) {
                text = j6.x_2.i(text, ", ", primary);
            }
            q1.s_2 modifier = androidx.compose.foundation.layout.d_2.n(q1.p.a, this.spacing);
            long tint = u7.f_2.B(R.color.brand, composer);
            z0.w0_2.a(painter, text, modifier, tint, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
