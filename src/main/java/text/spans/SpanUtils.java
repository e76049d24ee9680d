/*
 * Converts packed text units to pixels and applies color, size and locale spans to the range start
 * to end of a Spannable. The unit type read by o_2.b picks the branch in both resolveTextUnitPx
 * and setFontSize, o_2.c supplies the numeric value, and every span is set with flag 33.
 */
package text.spans;

import android.os.LocaleList;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import app.density.ReportExportContinuation;

import collections.CollectionUtils;

import graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.math.MathKt;

import locale.LocaleEntry;
import locale.LocaleSet;

import app.density.c_2;
import app.density.o_2;

public abstract class SpanUtils {
    /**
     * For the first unit type, the result comes straight from density.h0 when density.k() is at
     * most 1.05; above that, the value is divided by the value of density.q0(fontSizePx) and then
     * scaled by fontSizePx. For the second type, the value 1.5 with fontSizePx 20 gives 30. Any
     * other type returns NaN.
     */
    public static final float resolveTextUnitPx(long textUnit, float fontSizePx, c_2 density) {
        long unitType = o_2.b(textUnit);
        float pixels;
        if (ReportExportContinuation.isSame(unitType, 4294967296L)) {
            // Written as a negation, so a NaN from k() also takes the h0 branch.
            if (!(density.k() > 1.05d)) {
                return density.h0(textUnit);
            }
            long fontSizeUnit = density.q0(fontSizePx);
            pixels = o_2.c(textUnit) / o_2.c(fontSizeUnit);
        } else if (ReportExportContinuation.isSame(unitType, 8589934592L)) {
            pixels = o_2.c(textUnit);
        } else {
            return Float.NaN;
        }
        return pixels * fontSizePx;
    }

    public static final void setColor(Spannable spannable, long color, int start, int end) {
        // A color equal to 16 adds no span at all.
        if (color != 16) {
            spannable.setSpan(new ForegroundColorSpan(ColorUtils.toArgb(color)), start, end, 33);
        }
    }

    public static final void setFontSize(Spannable spannable, long fontSize, c_2 density, int start, int end) {
        long unitType = o_2.b(fontSize);
        if (ReportExportContinuation.isSame(unitType, 4294967296L)) {
            // The h0 result is rounded to a whole number for AbsoluteSizeSpan, and unit types
            // other than these two add no span.
            spannable.setSpan(new AbsoluteSizeSpan(MathKt.roundToInt(density.h0(fontSize)), false), start, end, 33);
        } else if (ReportExportContinuation.isSame(unitType, 8589934592L)) {
            spannable.setSpan(new RelativeSizeSpan(o_2.c(fontSize)), start, end, 33);
        }
    }

    public static final void setLocaleList(Spannable spannable, LocaleSet localeSet, int start, int end) {
        // A null localeSet leaves the text unchanged, and entries keep their order in the
        // LocaleList.
        if (localeSet != null) {
            ArrayList<Locale> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(localeSet, 10));
            List<LocaleEntry> list = (List<LocaleEntry>) localeSet.entries;
            for (LocaleEntry localeEntry : list) {
                arrayList.add(localeEntry.locale);
            }
            LocaleList localeList = new LocaleList((Locale[]) Arrays.copyOf((Locale[]) arrayList.toArray(new Locale[0]), arrayList.size()));
            spannable.setSpan(new LocaleSpan(localeList), start, end, 33);
        }
    }
}
