/*
 * Turns the calendar values of a birth entry into display text through Android string resources.
 * The nested `lookupTables` map pairs a category name and a raw value with a string resource id,
 * and `localize` reads it, returning the raw text whenever the lookup finds nothing. `formatDate`
 * builds the date from a `BirthDraft` and adds a bracketed note when the month is negative (leap)
 * or when the draft is lunar. `formatTime` works without resources and gives a fixed two-digit
 * clock string. The two composable functions fetch every string through `StringResources`, so they
 * must be called from composition, while `formatTime` can be called anywhere.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import com.galtator.www.R
import androidx.compose.ui.res.stringResource
import java.util.Locale
import kotlin.math.abs

/**
 * Two-level table: the outer key names a category and the inner key is the raw value as text,
 * mapping to a string resource id. Numbers are matched as plain decimal strings, so a lunar day
 * must arrive as "5", not "05" or " 5", or the lookup misses and `localize` falls back to the raw
 * value. The month tables hold "1" to "12" and lunar_day holds "1" to "30". The two insight tables
 * use the same inner keys but point at different resources, so the category passed in decides
 * which text comes back. Entry order does not matter because the table is only read by key.
 */
val lookupTables: Map<String, Map<String, Int>> = mapOf(
    "lunar_month" to mapOf(
        "1" to R.string.ob_lunar_month_1,
        "10" to R.string.ob_lunar_month_10,
        "11" to R.string.ob_lunar_month_11,
        "12" to R.string.ob_lunar_month_12,
        "2" to R.string.ob_lunar_month_2,
        "3" to R.string.ob_lunar_month_3,
        "4" to R.string.ob_lunar_month_4,
        "5" to R.string.ob_lunar_month_5,
        "6" to R.string.ob_lunar_month_6,
        "7" to R.string.ob_lunar_month_7,
        "8" to R.string.ob_lunar_month_8,
        "9" to R.string.ob_lunar_month_9
    ),
    "lunar_day" to mapOf(
        "1" to R.string.ob_lunar_day_1,
        "10" to R.string.ob_lunar_day_10,
        "11" to R.string.ob_lunar_day_11,
        "12" to R.string.ob_lunar_day_12,
        "13" to R.string.ob_lunar_day_13,
        "14" to R.string.ob_lunar_day_14,
        "15" to R.string.ob_lunar_day_15,
        "16" to R.string.ob_lunar_day_16,
        "17" to R.string.ob_lunar_day_17,
        "18" to R.string.ob_lunar_day_18,
        "19" to R.string.ob_lunar_day_19,
        "2" to R.string.ob_lunar_day_2,
        "20" to R.string.ob_lunar_day_20,
        "21" to R.string.ob_lunar_day_21,
        "22" to R.string.ob_lunar_day_22,
        "23" to R.string.ob_lunar_day_23,
        "24" to R.string.ob_lunar_day_24,
        "25" to R.string.ob_lunar_day_25,
        "26" to R.string.ob_lunar_day_26,
        "27" to R.string.ob_lunar_day_27,
        "28" to R.string.ob_lunar_day_28,
        "29" to R.string.ob_lunar_day_29,
        "3" to R.string.ob_lunar_day_3,
        "30" to R.string.ob_lunar_day_30,
        "4" to R.string.ob_lunar_day_4,
        "5" to R.string.ob_lunar_day_5,
        "6" to R.string.ob_lunar_day_6,
        "7" to R.string.ob_lunar_day_7,
        "8" to R.string.ob_lunar_day_8,
        "9" to R.string.ob_lunar_day_9
    ),
    "solar_month" to mapOf(
        "1" to R.string.ob_solar_month_1,
        "10" to R.string.ob_solar_month_10,
        "11" to R.string.ob_solar_month_11,
        "12" to R.string.ob_solar_month_12,
        "2" to R.string.ob_solar_month_2,
        "3" to R.string.ob_solar_month_3,
        "4" to R.string.ob_solar_month_4,
        "5" to R.string.ob_solar_month_5,
        "6" to R.string.ob_solar_month_6,
        "7" to R.string.ob_solar_month_7,
        "8" to R.string.ob_solar_month_8,
        "9" to R.string.ob_solar_month_9
    ),
    "ganzhi" to mapOf(
        "\u4e01" to R.string.ob_ganzhi_u4e01,
        "\u4e11" to R.string.ob_ganzhi_u4e11,
        "\u4e19" to R.string.ob_ganzhi_u4e19,
        "\u4e59" to R.string.ob_ganzhi_u4e59,
        "\u4ea5" to R.string.ob_ganzhi_u4ea5,
        "\u5348" to R.string.ob_ganzhi_u5348,
        "\u536f" to R.string.ob_ganzhi_u536f,
        "\u58ec" to R.string.ob_ganzhi_u58ec,
        "\u5b50" to R.string.ob_ganzhi_u5b50,
        "\u5bc5" to R.string.ob_ganzhi_u5bc5,
        "\u5df1" to R.string.ob_ganzhi_u5df1,
        "\u5df3" to R.string.ob_ganzhi_u5df3,
        "\u5e9a" to R.string.ob_ganzhi_u5e9a,
        "\u620a" to R.string.ob_ganzhi_u620a,
        "\u620c" to R.string.ob_ganzhi_u620c,
        "\u672a" to R.string.ob_ganzhi_u672a,
        "\u7532" to R.string.ob_ganzhi_u7532,
        "\u7533" to R.string.ob_ganzhi_u7533,
        "\u7678" to R.string.ob_ganzhi_u7678,
        "\u8f9b" to R.string.ob_ganzhi_u8f9b,
        "\u8fb0" to R.string.ob_ganzhi_u8fb0,
        "\u9149" to R.string.ob_ganzhi_u9149
    ),
    "insight_zodiac_insight" to mapOf(
        "\u5154" to R.string.ob_insight_zodiac_insight_u5154,
        "\u725b" to R.string.ob_insight_zodiac_insight_u725b,
        "\u72d7" to R.string.ob_insight_zodiac_insight_u72d7,
        "\u732a" to R.string.ob_insight_zodiac_insight_u732a,
        "\u7334" to R.string.ob_insight_zodiac_insight_u7334,
        "\u7f8a" to R.string.ob_insight_zodiac_insight_u7f8a,
        "\u864e" to R.string.ob_insight_zodiac_insight_u864e,
        "\u86c7" to R.string.ob_insight_zodiac_insight_u86c7,
        "\u9a6c" to R.string.ob_insight_zodiac_insight_u9a6c,
        "\u9e21" to R.string.ob_insight_zodiac_insight_u9e21,
        "\u9f20" to R.string.ob_insight_zodiac_insight_u9f20,
        "\u9f99" to R.string.ob_insight_zodiac_insight_u9f99
    ),
    "insight_self_sitting_insight" to mapOf(
        "\u4e03\u6740" to R.string.ob_insight_self_sitting_insight_u4e03_u6740,
        "\u4f24\u5b98" to R.string.ob_insight_self_sitting_insight_u4f24_u5b98,
        "\u504f\u5370" to R.string.ob_insight_self_sitting_insight_u504f_u5370,
        "\u504f\u8d22" to R.string.ob_insight_self_sitting_insight_u504f_u8d22,
        "\u52ab\u8d22" to R.string.ob_insight_self_sitting_insight_u52ab_u8d22,
        "\u6b63\u5370" to R.string.ob_insight_self_sitting_insight_u6b63_u5370,
        "\u6b63\u5b98" to R.string.ob_insight_self_sitting_insight_u6b63_u5b98,
        "\u6b63\u8d22" to R.string.ob_insight_self_sitting_insight_u6b63_u8d22,
        "\u6bd4\u80a9" to R.string.ob_insight_self_sitting_insight_u6bd4_u80a9,
        "\u98df\u795e" to R.string.ob_insight_self_sitting_insight_u98df_u795e
    ),
    "insight_year_stem_insight" to mapOf(
        "\u4e03\u6740" to R.string.ob_insight_year_stem_insight_u4e03_u6740,
        "\u4f24\u5b98" to R.string.ob_insight_year_stem_insight_u4f24_u5b98,
        "\u504f\u5370" to R.string.ob_insight_year_stem_insight_u504f_u5370,
        "\u504f\u8d22" to R.string.ob_insight_year_stem_insight_u504f_u8d22,
        "\u52ab\u8d22" to R.string.ob_insight_year_stem_insight_u52ab_u8d22,
        "\u6b63\u5370" to R.string.ob_insight_year_stem_insight_u6b63_u5370,
        "\u6b63\u5b98" to R.string.ob_insight_year_stem_insight_u6b63_u5b98,
        "\u6b63\u8d22" to R.string.ob_insight_year_stem_insight_u6b63_u8d22,
        "\u6bd4\u80a9" to R.string.ob_insight_year_stem_insight_u6bd4_u80a9,
        "\u98df\u795e" to R.string.ob_insight_year_stem_insight_u98df_u795e
    ),
    "master" to mapOf(
        "\u4e01\u706b" to R.string.ob_master_u4e01_u706b,
        "\u4e19\u706b" to R.string.ob_master_u4e19_u706b,
        "\u4e59\u6728" to R.string.ob_master_u4e59_u6728,
        "\u58ec\u6c34" to R.string.ob_master_u58ec_u6c34,
        "\u5df1\u571f" to R.string.ob_master_u5df1_u571f,
        "\u5e9a\u91d1" to R.string.ob_master_u5e9a_u91d1,
        "\u620a\u571f" to R.string.ob_master_u620a_u571f,
        "\u7532\u6728" to R.string.ob_master_u7532_u6728,
        "\u7678\u6c34" to R.string.ob_master_u7678_u6c34,
        "\u8f9b\u91d1" to R.string.ob_master_u8f9b_u91d1
    ),
    "star" to mapOf(
        "\u4e09\u5947\u8d35\u4eba" to R.string.ob_star_u4e09_u5947_u8d35_u4eba,
        "\u4e27\u95e8" to R.string.ob_star_u4e27_u95e8,
        "\u4e5d\u4e11" to R.string.ob_star_u4e5d_u4e11,
        "\u4ea1\u795e" to R.string.ob_star_u4ea1_u795e,
        "\u5143\u8fb0" to R.string.ob_star_u5143_u8fb0,
        "\u516b\u4e13" to R.string.ob_star_u516b_u4e13,
        "\u516d\u79c0" to R.string.ob_star_u516d_u79c0,
        "\u52ab\u715e" to R.string.ob_star_u52ab_u715e,
        "\u52fe\u7ede\u715e" to R.string.ob_star_u52fe_u7ede_u715e,
        "\u5341\u6076\u5927\u8d25" to R.string.ob_star_u5341_u6076_u5927_u8d25,
        "\u5341\u7075" to R.string.ob_star_u5341_u7075,
        "\u534e\u76d6" to R.string.ob_star_u534e_u76d6,
        "\u540a\u5ba2" to R.string.ob_star_u540a_u5ba2,
        "\u56db\u5e9f" to R.string.ob_star_u56db_u5e9f,
        "\u56fd\u5370" to R.string.ob_star_u56fd_u5370,
        "\u5730\u8f6c" to R.string.ob_star_u5730_u8f6c,
        "\u5929\u4e59\u8d35\u4eba" to R.string.ob_star_u5929_u4e59_u8d35_u4eba,
        "\u5929\u533b\u661f" to R.string.ob_star_u5929_u533b_u661f,
        "\u5929\u53a8\u8d35\u4eba" to R.string.ob_star_u5929_u53a8_u8d35_u4eba,
        "\u5929\u559c" to R.string.ob_star_u5929_u559c,
        "\u5929\u5b98\u8d35\u4eba" to R.string.ob_star_u5929_u5b98_u8d35_u4eba,
        "\u5929\u5fb7\u5408" to R.string.ob_star_u5929_u5fb7_u5408,
        "\u5929\u5fb7\u8d35\u4eba" to R.string.ob_star_u5929_u5fb7_u8d35_u4eba,
        "\u5929\u7f57\u5730\u7f51" to R.string.ob_star_u5929_u7f57_u5730_u7f51,
        "\u5929\u8d66\u661f" to R.string.ob_star_u5929_u8d66_u661f,
        "\u5929\u8f6c" to R.string.ob_star_u5929_u8f6c,
        "\u592a\u6781\u8d35\u4eba" to R.string.ob_star_u592a_u6781_u8d35_u4eba,
        "\u5b64\u8fb0" to R.string.ob_star_u5b64_u8fb0,
        "\u5b64\u9e3e" to R.string.ob_star_u5b64_u9e3e,
        "\u5b66\u5802" to R.string.ob_star_u5b66_u5802,
        "\u5be1\u5bbf" to R.string.ob_star_u5be1_u5bbf,
        "\u5c06\u661f" to R.string.ob_star_u5c06_u661f,
        "\u5fb7\u79c0\u8d35\u4eba" to R.string.ob_star_u5fb7_u79c0_u8d35_u4eba,
        "\u62ab\u5934" to R.string.ob_star_u62ab_u5934,
        "\u62ab\u9ebb" to R.string.ob_star_u62ab_u9ebb,
        "\u62f1\u7984" to R.string.ob_star_u62f1_u7984,
        "\u6587\u660c\u8d35\u4eba" to R.string.ob_star_u6587_u660c_u8d35_u4eba,
        "\u6708\u5fb7\u5408" to R.string.ob_star_u6708_u5fb7_u5408,
        "\u6708\u5fb7\u8d35\u4eba" to R.string.ob_star_u6708_u5fb7_u8d35_u4eba,
        "\u6843\u82b1" to R.string.ob_star_u6843_u82b1,
        "\u6d41\u971e" to R.string.ob_star_u6d41_u971e,
        "\u707e\u715e" to R.string.ob_star_u707e_u715e,
        "\u7984\u795e" to R.string.ob_star_u7984_u795e,
        "\u798f\u661f\u8d35\u4eba" to R.string.ob_star_u798f_u661f_u8d35_u4eba,
        "\u7a7a\u4ea1" to R.string.ob_star_u7a7a_u4ea1,
        "\u7ae5\u5b50\u715e" to R.string.ob_star_u7ae5_u5b50_u715e,
        "\u7ea2\u8273" to R.string.ob_star_u7ea2_u8273,
        "\u7ea2\u9e3e" to R.string.ob_star_u7ea2_u9e3e,
        "\u7f8a\u5203" to R.string.ob_star_u7f8a_u5203,
        "\u8840\u5203" to R.string.ob_star_u8840_u5203,
        "\u8bcd\u9986" to R.string.ob_star_u8bcd_u9986,
        "\u8fdb\u795e" to R.string.ob_star_u8fdb_u795e,
        "\u91d1\u795e" to R.string.ob_star_u91d1_u795e,
        "\u91d1\u8206" to R.string.ob_star_u91d1_u8206,
        "\u9634\u5dee\u9633\u9519" to R.string.ob_star_u9634_u5dee_u9633_u9519,
        "\u9694\u89d2\u715e" to R.string.ob_star_u9694_u89d2_u715e,
        "\u98de\u5203" to R.string.ob_star_u98de_u5203,
        "\u9a7f\u9a6c" to R.string.ob_star_u9a7f_u9a6c,
        "\u9b41\u7f61" to R.string.ob_star_u9b41_u7f61
    )
)

/** Formats the date; a negative month is shown as a leap month, otherwise lunar dates get a lunar annotation. */
@Composable
fun formatDate(draft: BirthDraft): String {
    // The sign of the month carries the leap flag: a negative value marks a leap month and its
    // magnitude is the month number.
    val m = draft.month
    // Taking `abs` keeps the minus sign out of the visible date, and every part goes in as a
    // string. For example, year 1990, month -4 and day 15 pass "1990", "4" and "15" to
    // `ob_date_value`.
    val label = stringResource(R.string.ob_date_value, draft.year.toString(), abs(m).toString(), draft.day.toString())
    // The leap check comes first, so a negative month on a lunar draft gets only the leap note and
    // never the lunar one. When neither case applies, the `else` branch returns the bare label
    // from the function, and the date gets no annotation at all.
    val annotation = when {
        // The month number is passed here as an Int, unlike the string parts of the label, so the
        // resource's format must accept an integer. For example, m = -4 passes 4.
        m < 0 -> stringResource(R.string.ob_month_leap, -m)
        // This branch is reached for a lunar draft whose month is zero or positive, so a month of
        // 0 is not treated as leap.
        draft.lunar -> stringResource(R.string.ob_lunar)
        else -> return label
    }
    // The note is wrapped by `ob_date_annotation` and joined straight onto the label with nothing
    // added in between, so any space or brackets must come from that resource. For example, a leap
    // fourth month gives the date label followed by the wrapped leap text.
    return label + stringResource(R.string.ob_date_annotation, annotation)
}

/**
 * Pads the hour and minute to two digits, so hour 7 and minute 5 give "07:05". `Locale.ROOT` keeps
 * ASCII digits whatever the device locale is. Values with more than two digits print in full, for
 * example 123, because the width is only a minimum.
 */
fun formatTime(draft: BirthDraft): String =
    "%02d:%02d".format(Locale.ROOT, draft.hour, draft.minute)

/** Localizes a calendar label via the lookup table, falling back to the raw value. */
@Composable
fun localize(label: String?, raw: String): String {
    // Indexing the outer map with a null or unknown category yields null, and so does a raw value
    // missing from a known category. Both cases end in the fallback on the next line instead of
    // throwing.
    val resId = lookupTables[label]?.get(raw)
    // Returns the localized string when a resource id was found; otherwise the caller's raw text
    // comes back unchanged. For example, `localize("lunar_day", "05")` returns "05", because the
    // table's key is "5".
    return resId?.let { stringResource(it) } ?: raw
}

/** The name the chart views call the label lookups by. */
object CalendarLabels {
    @Composable
    fun localize(label: String?, raw: String): String = app.onboarding.localize(label, raw)
}
