/*
 * Builds a ChengGuResult from a month, a day, a stem-branch pair and a single branch by adding
 * four table values and clamping the sum. The two maps are filled once in the static block and are
 * only read afterwards; the two arrays are indexed directly by month and day.
 */
package app.archive.classics;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public abstract class SexagenaryDate {
    public static final Object branchNumbers;
    /**
     * Keys are two-character stem-branch pairs, not single stems, and createDate looks up its
     * yearPillar argument here.
     */
    public static final Object stemNames;
    /**
     * Indexed by month 1 to 12; index 0 is never read, because createDate rejects month 0.
     */
    public static final int[] monthOffsets = {0, 6, 7, 18, 9, 5, 16, 9, 15, 18, 8, 9, 5};
    /**
     * Indexed by day 1 to 30; index 0 is never read.
     */
    public static final int[] dayOffsets = {0, 5, 10, 8, 15, 16, 15, 8, 16, 8, 16, 9, 17, 8, 17, 10, 8, 9, 18, 5, 15, 10, 9, 8, 9, 15, 18, 7, 8, 16, 6};

    static {
        stemNames = MapsKt.mapOf(new Pair("甲子", 12), new Pair("丙子", 16), new Pair("戊子", 15), new Pair("庚子", 7), new Pair("壬子", 5), new Pair("乙丑", 9), new Pair("丁丑", 8), new Pair("己丑", 7), new Pair("辛丑", 7), new Pair("癸丑", 7), new Pair("丙寅", 6), new Pair("戊寅", 8), new Pair("庚寅", 9), new Pair("壬寅", 9), new Pair("甲寅", 12), new Pair("丁卯", 7), new Pair("己卯", 19), new Pair("辛卯", 12), new Pair("癸卯", 12), new Pair("乙卯", 8), new Pair("戊辰", 12), new Pair("庚辰", 12), new Pair("壬辰", 10), new Pair("甲辰", 8), new Pair("丙辰", 8), new Pair("己巳", 5), new Pair("辛巳", 6), new Pair("癸巳", 7), new Pair("乙巳", 7), new Pair("丁巳", 6), new Pair("庚午", 9), new Pair("壬午", 8), new Pair("甲午", 15), new Pair("丙午", 13), new Pair("戊午", 19), new Pair("辛未", 8), new Pair("癸未", 7), new Pair("乙未", 6), new Pair("丁未", 5), new Pair("己未", 6), new Pair("壬申", 7), new Pair("甲申", 5), new Pair("丙申", 5), new Pair("戊申", 14), new Pair("庚申", 8), new Pair("癸酉", 8), new Pair("乙酉", 15), new Pair("丁酉", 14), new Pair("己酉", 5), new Pair("辛酉", 16), new Pair("甲戌", 15), new Pair("丙戌", 6), new Pair("戊戌", 14), new Pair("庚戌", 9), new Pair("壬戌", 10), new Pair("乙亥", 9), new Pair("丁亥", 16), new Pair("己亥", 9), new Pair("辛亥", 17), new Pair("癸亥", 7));
        branchNumbers = MapsKt.mapOf(new Pair("子", 16), new Pair("丑", 6), new Pair("寅", 7), new Pair("卯", 10), new Pair("辰", 9), new Pair("巳", 16), new Pair("午", 10), new Pair("未", 8), new Pair("申", 8), new Pair("酉", 9), new Pair("戌", 6), new Pair("亥", 6));
    }

    public static final ChengGuResult createDate(int lunarMonth, int lunarDay, String yearPillar, String hourBranch, boolean isLeapMonth) {
        Integer yearValue = (Integer) ((Map) stemNames).get(yearPillar);
        if (yearValue != null) {
            int yearQian = yearValue;
            // with the flag set, days from the 16th on count towards the following month
            int month = (!isLeapMonth || lunarDay < 16) ? lunarMonth : (lunarMonth % 12) + 1;
            // Rejects an adjusted month outside 1 to 12 or a day outside 1 to 30, which keeps both
            // array reads in bounds. For example, month 12 on day 20 with the flag set becomes
            // month 1. A missing pair or branch key also returns null.
            if (1 <= month && month < 13 && 1 <= lunarDay && lunarDay < 31) {
                int monthQian = monthOffsets[month];
                int dayQian = dayOffsets[lunarDay];
                Integer hourValue = (Integer) ((Map) branchNumbers).get(hourBranch);
                if (hourValue != null) {
                    int hourQian = hourValue;
                    // Example: pair 甲子 (12), month 1 (6), day 1 (5) and branch 子 (16) sum to 39,
                    // which lies inside 21 to 71 and is kept. Sums outside that range are clamped.
                    // The result stores the unadjusted month.
                    return new ChengGuResult(RangesKt.coerceIn(yearQian + monthQian + dayQian + hourQian, 21, 71), yearQian, monthQian, dayQian, hourQian, yearPillar, lunarMonth, lunarDay, hourBranch, isLeapMonth);
                }
            }
        }
        return null;
    }
}
