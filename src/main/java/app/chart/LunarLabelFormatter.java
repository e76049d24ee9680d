/*
 * Turns an integer wheel value into display text during composition. invoke receives the value,
 * the composer and an integer that it casts and ignores, and kind picks year, month or day
 * wording. Every branch reads draft.lunar on each call instead of storing it. Each case wraps its
 * work between composer.f0, called with that case's own constant, and composer.r(false).
 */
package app.chart;

import app.onboarding.BirthDraft;
import app.onboarding.CalendarLabels;

import com.galtator.www.R;

import kotlin.jvm.functions.Function3;

// Formats wheel values as solar or lunar labels, depending on the draft.
public final class LunarLabelFormatter implements Function3 {
    public final int kind;
    public final BirthDraft draft;

    public LunarLabelFormatter(BirthDraft draft, int kind) {
        this.kind = kind;
        this.draft = draft;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String strS0;
        switch (this.kind) {
            case 0:
                int iIntValue = ((Number) obj).intValue();
                d1.t_2 composer = (d1.t_2) obj2;
                ((Number) obj3).intValue();
                composer.f0(2097749129);
                boolean lunar = this.draft.lunar;
                String string = String.valueOf(iIntValue);
                // Solar years come back as bare digits, so 1990 gives "1990"; lunar years go
                // through the ob_lunar_year string.
                strS0 = lunar ? a.a_2.s0(R.string.ob_lunar_year, new Object[]{string}, composer) : string;
                composer.r(false);
                return strS0;
            case 1:
                int iIntValue2 = ((Number) obj).intValue();
                d1.t_2 composer2 = (d1.t_2) obj2;
                ((Number) obj3).intValue();
                composer2.f0(1792114600);
                // Month wording is left entirely to ChartUiKt.formatMonth, which receives the
                // lunar flag.
                String strFormatMonth = ChartUiKt.formatMonth(iIntValue2, composer2, this.draft.lunar);
                composer2.r(false);
                return strFormatMonth;
            case 2:
                int iIntValue3 = ((Number) obj).intValue();
                d1.t_2 composer3 = (d1.t_2) obj2;
                ((Number) obj3).intValue();
                composer3.f0(1486480071);
                // A solar day is the plain number, so 5 gives "5"; a lunar day is localized under
                // the "lunar_day" key.
                String strLocalize = this.draft.lunar
                        ? CalendarLabels.localize("lunar_day", String.valueOf(iIntValue3), composer3)
                        : String.valueOf(iIntValue3);
                composer3.r(false);
                return strLocalize;
            case 3:
                int iIntValue4 = ((Number) obj).intValue();
                d1.t_2 composer4 = (d1.t_2) obj2;
                ((Number) obj3).intValue();
                composer4.f0(-1144920236);
                // Unlike case 0, this case formats the solar year through a string resource,
                // ob_year_value, instead of returning bare digits.
                strS0 = a.a_2.s0(this.draft.lunar ? R.string.ob_lunar_year : R.string.ob_year_value,
                        new Object[]{String.valueOf(iIntValue4)}, composer4);
                composer4.r(false);
                return strS0;
            default:
                int iIntValue5 = ((Number) obj).intValue();
                d1.t_2 composer5 = (d1.t_2) obj2;
                ((Number) obj3).intValue();
                composer5.f0(-806417066);
                String strS02 = String.valueOf(iIntValue5);
                // This case opens a second f0 group inside whichever branch runs, so it closes
                // with two r(false) calls to keep the pairs matched.
                if (this.draft.lunar) {
                    composer5.f0(-1872685982);
                    strS02 = CalendarLabels.localize("lunar_day", strS02, composer5);
                } else {
                    composer5.f0(-1872684385);
                    // This solar-day resource receives the boxed Integer, while the other cases
                    // pass a String.
                    strS02 = a.a_2.s0(R.string.ob_day_value, new Object[]{Integer.valueOf(iIntValue5)}, composer5);
                }
                composer5.r(false);
                composer5.r(false);
                return strS02;
        }
    }
}
