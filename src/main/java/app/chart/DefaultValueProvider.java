/*
 * Each invoke passes one value, chosen by kind, to a fresh d1.b_2.l call: a boolean, an empty
 * string, null or a computed value. No result is cached or shared between calls. Kinds outside 0
 * to 28 fall to the default, which matches kind 4's empty string.
 */
package app.chart;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

// Initial state values, selected by kind.
public final class DefaultValueProvider implements Function0 {
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The same ub.g_2.a value that KeyedEntry.getExtras falls back to.
                return d1.b_2.l(ub.g_2.a);
            case 1:
                return d1.b_2.l(ChartType.Solar);
            case 2:
                // Recomputed on every call from BirthChartHelper.ganZhiNames, with an empty string
                // argument to ub.f_2.A0.
                return d1.b_2.l(ub.f_2.A0((Iterable) BirthChartHelper.ganZhiNames, "", null, null, null, 62));
            case 3:
                return d1.b_2.l(Boolean.FALSE);
            case 4:
                return d1.b_2.l("");
            case 5:
                return d1.b_2.l(Boolean.FALSE);
            case 6:
                return d1.b_2.l(Boolean.TRUE);
            case 7:
                return d1.b_2.l(Boolean.FALSE);
            case 8:
                return d1.b_2.l(Boolean.FALSE);
            case 9:
                // A new BirthChartHelper.defaultChart call for the Solar type on every invocation.
                return d1.b_2.l(BirthChartHelper.defaultChart(ChartType.Solar));
            case 10:
                return d1.b_2.l(Boolean.FALSE);
            case 11:
                return d1.b_2.l(null);
            case 12:
                return d1.b_2.l(null);
            case 13:
                return d1.b_2.l(Boolean.FALSE);
            case 14:
                // Kind 14 never yields a value; invoking it always throws IllegalStateException.
                throw new IllegalStateException("Unexpected access to LocalNavAnimatedContentScope. You should only access LocalNavAnimatedContentScope inside a NavEntry passed to NavDisplay.");
            case 15:
                return d1.b_2.l("");
            case 16:
                return d1.b_2.l(Boolean.FALSE);
            case 17:
                return d1.b_2.l(Boolean.FALSE);
            case 18:
                return d1.b_2.l(Boolean.FALSE);
            case 19:
                return d1.b_2.l("");
            case 20:
                return d1.b_2.l("");
            case 21:
                return d1.b_2.l("");
            case 22:
                return d1.b_2.l("");
            case 23:
                return d1.b_2.l(Boolean.FALSE);
            case 24:
                return d1.b_2.l(null);
            case 25:
                return d1.b_2.l(null);
            case 26:
                return d1.b_2.l(Boolean.FALSE);
            case 27:
                // A new ArrayList on each call, so two callers never share one list.
                return d1.b_2.l(new ArrayList());
            case 28:
                return d1.b_2.l(Boolean.FALSE);
            default:
                return d1.b_2.l("");
        }
    }
}
