/*
 * Produces a value for a ChartType on each call: kind 0 passes the mode itself to d1.b_2.l, and
 * other kinds build a d1.m1_2 from a number.
 */
package app.chart;

import kotlin.jvm.functions.Function0;

public final class ModeSupplier implements Function0 {
    public final int kind;
    public final ChartType mode;

    public ModeSupplier(ChartType mode, int kind) {
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return d1.b_2.l(this.mode);
            default:
                // Pillars gives 255; any other mode, Solar included, gives 0.
                return new d1.m1_2(this.mode == ChartType.Pillars ? 255 : 0);
        }
    }
}
