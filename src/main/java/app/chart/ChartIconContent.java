/*
 * Draws one of five fixed pieces of chart content, chosen by kind and shared through the static
 * instances below. Kinds 0, 2 and 4 draw text from a string resource through b3_2.b. Kinds 1 and 3
 * draw a drawable, with a string resource, through w0_2.a. Every case first checks the integer
 * second argument: when its low two bits equal 2 and composer.F() is true, it calls composer.Z()
 * and draws nothing.
 */
package app.chart;

import androidx.compose.foundation.layout.d_2;

import com.galtator.www.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import z0.b3_2;
import z0.w0_2;

public final class ChartIconContent implements Function2 {

    public static final ChartIconContent removeIcon = new ChartIconContent(0);

    public static final ChartIconContent historyIcon = new ChartIconContent(1);

    public static final ChartIconContent libraryIcon = new ChartIconContent(2);

    public static final ChartIconContent advancedIcon = new ChartIconContent(3);

    public static final ChartIconContent cameraIcon = new ChartIconContent(4);
    public final int kind;

    public ChartIconContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Shared by the two image cases as the base passed to d_2.n.
        q1.p modifierCompanion = q1.p.a;
        switch (this.kind) {
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                // Example: an argument of 6 has low bits 2, so the skip path runs if F() also
                // returns true; an argument of 3 has low bits 3 and always draws.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    b3_2.b(a.a_2.r0(R.string.chart_image_remove, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                }
                break;
            case 1:
                d1.t_2 composer2 = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    // The history case passes 20 to d_2.n and the text_primary colour, while the
                    // advanced case passes 18 and 0L for the colour.
                    w0_2.a(yd.b_2.C0(R.drawable.chart_history, 0, composer2), a.a_2.r0(R.string.chart_history, composer2), d_2.n(modifierCompanion, 20), u7.f_2.B(R.color.text_primary, composer2), composer2, 384, 0);
                }
                break;
            case 2:
                d1.t_2 composer3 = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.F()) {
                    composer3.Z();
                } else {
                    b3_2.b(a.a_2.r0(R.string.chart_image_library, composer3), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                }
                break;
            case 3:
                d1.t_2 composer4 = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.F()) {
                    composer4.Z();
                } else {
                    w0_2.a(yd.b_2.C0(R.drawable.chart_adjust, 0, composer4), a.a_2.r0(R.string.chart_advanced, composer4), d_2.n(modifierCompanion, 18), 0L, composer4, 384, 8);
                }
                break;
            // Kind 4, and any kind outside 0 to 3, ends up here and draws the camera text.
            default:
                d1.t_2 composer5 = (d1.t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.F()) {
                    composer5.Z();
                } else {
                    b3_2.b(a.a_2.r0(R.string.chart_image_camera, composer5), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
