/*
 * Holds fixed text styles and builds locale-aware ones from the first locale of the Configuration
 * read through r0_2.a.current. buildStyle picks the font family and t_2 weight from the language
 * and two flags. localizeStyle attaches a family to a given style and weight. The build*Style
 * helpers start from buildStyle and pass new size pairs to o0_2.a. The composable methods read a
 * current value, so they must run inside composition.
 */
package app.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import app.lambda.o0_2
import com.galtator.www.R
import d9.t1_2
import f3.j
import f3.m_2
import f3.t_2
import r2.r0_2
import yd.b_2

object AppTextStyles {

    /**
     * Each fixed style feeds two t1_2.N values to o0_2, the first equal to the number in the field
     * name and the second larger.
     */
    val titleStyle12 = o0_2(0L, t1_2.N(12), null, null, 0L, 0, t1_2.N(14), 16646141)

    val titleStyle14 = o0_2(0L, t1_2.N(14), null, null, 0L, 0, t1_2.N(16), 16646141)

    val labelStyle12 = o0_2(0L, t1_2.N(12), null, null, 0L, 0, t1_2.N(16), 16646141)

    val labelStyle11 = o0_2(0L, t1_2.N(11), null, null, 0L, 0, t1_2.N(15), 16646141)

    /**
     * The fractional 10.5 goes through t1_2.M instead of t1_2.N.
     */
    val bodyStyle10_5 = o0_2(0L, t1_2.M(10.5), null, null, 0L, 0, t1_2.N(13), 16646141)

    val bodyStyle10 = o0_2(0L, t1_2.N(10), null, null, 0L, 0, t1_2.N(14), 16646141)

    val captionStyle8 = o0_2(0L, t1_2.N(8), null, null, 0L, 0, t1_2.N(12), 16646141)

    val headlineStyle13 = o0_2(0L, t1_2.N(13), null, null, 0L, 0, t1_2.N(17), 16646141)

    val headlineStyle14 = o0_2(0L, t1_2.N(14), null, null, 0L, 0, t1_2.N(20), 16646141)

    val headlineStyle15 = o0_2(0L, t1_2.N(15), null, null, 0L, 0, t1_2.N(20), 16646141)

    val displayStyle16 = o0_2(0L, t1_2.N(16), null, null, 0L, 0, t1_2.N(22), 16646141)

    val displayStyle17 = o0_2(0L, t1_2.N(17), null, null, 0L, 0, t1_2.N(22), 16646141)

    /**
     * secondaryEmphasis defaults to titleEmphasis, so buildStyle(true) takes the regular font, the
     * t_2.f weight and the 34 and 41 pair.
     */
    @Composable
    fun buildStyle(titleEmphasis: Boolean, secondaryEmphasis: Boolean = titleEmphasis): o0_2 {
        val locale = (r0_2.a.current as Configuration).locales.get(0)
        val language = locale.language
        // Korean and English share j.b, Chinese gets a single-entry m_2 list, and every other
        // language gets j.c.
        val fontFamily: j = when (language) {
            "ko" -> j.b
            "zh" -> {
                val fallbackTraditional =
                    (locale.script == "Hant" || locale.country in t1_2.o(arrayOf("TW", "HK", "MO")))
                if (fallbackTraditional) {
                    // A true secondaryEmphasis picks the regular file and a false one the medium
                    // file.
                    val fallbackBaseRes = if (secondaryEmphasis) {
                        R.font.lxgwwenkaitc_regular
                    } else {
                        R.font.lxgwwenkaitc_medium
                    }
                    m_2(
                        t1_2.o(
                            arrayOf(b_2.G(fallbackBaseRes, null, 14))
                        )
                    )
                } else {
                    val primaryBaseRes = if (secondaryEmphasis) {
                        R.font.lxgwwenkaigb_regular
                    } else {
                        R.font.lxgwwenkaigb_medium
                    }
                    m_2(
                        t1_2.o(arrayOf(b_2.G(primaryBaseRes, null, 14)))
                    )
                }
            }
            "en" -> j.b
            else -> j.c
        }

        // With a false secondaryEmphasis, "ko" gives t_2.h, while "zh" or "en" always give t_2.f.
        val primaryBold = secondaryEmphasis || locale.language in t1_2.o(arrayOf("zh", "en"))
        val baseWeight = if (primaryBold) t_2.f else t_2.h
        val primarySize = if (titleEmphasis) 34 else 18
        val primaryLineHeight = if (titleEmphasis) 41 else 23

        return o0_2(
            0L,
            t1_2.N(primarySize),
            baseWeight,
            fontFamily,
            0L,
            0,
            t1_2.N(primaryLineHeight),
            16646105
        )
    }

    @Composable
    fun localizeStyle(style: o0_2, weight: t_2): o0_2 {
        val locale = (r0_2.a.current as Configuration).locales.get(0)
        val language = locale.language
        val fontFamily: j = when (language) {
            "ko" -> j.b
            "zh", "en" -> {
                // English also reaches this branch, but useTraditional requires zh, so en always
                // gets the gb files.
                val useTraditional = locale.language == "zh" &&
                    (locale.script == "Hant" || locale.country in t1_2.o(arrayOf("TW", "HK", "MO")))
                val bodyFontRes = if (useTraditional) {
                    R.font.lxgwwenkaitc_medium
                } else {
                    R.font.lxgwwenkaigb_medium
                }
                // The list holds the regular file with null and 14, followed by the medium file
                // with t_2.g and 12.
                m_2(
                    t1_2.o(
                        arrayOf(
                            b_2.G(
                                if (useTraditional) {
                                    R.font.lxgwwenkaitc_regular
                                } else {
                                    R.font.lxgwwenkaigb_regular
                                },
                                null,
                                14
                            ),
                            b_2.G(bodyFontRes, t_2.g, 12)
                        )
                    )
                )
            }
            else -> j.c
        }
        // style is passed with this weight and family; the other slots get 0L or null.
        return o0_2.a(style, 0L, 0L, weight, fontFamily, 0L, 0L, null, 16777179)
    }

    @Composable
    fun buildTitleStyle(secondaryEmphasis: Boolean = false): o0_2 {
        val base = buildStyle(true, secondaryEmphasis)
        // The 30 and 38 pair goes to o0_2.a over a base built with titleEmphasis true.
        return o0_2.a(base, 0L, t1_2.N(30), null, null, 0L, t1_2.N(38), null, 16646141)
    }

    @Composable
    fun buildHeadlineStyle(): o0_2 {
        val base = buildStyle(false, false)
        // Headline, subtitle and display differ only in the pair given to o0_2.a: 22 and 28, 20
        // and 26, and 16 and 21.
        return o0_2.a(base, 0L, t1_2.N(22), null, null, 0L, t1_2.N(28), null, 16646141)
    }

    @Composable
    fun buildSubtitleStyle(): o0_2 {
        val base = buildStyle(false, false)
        return o0_2.a(base, 0L, t1_2.N(20), null, null, 0L, t1_2.N(26), null, 16646141)
    }

    @Composable
    fun buildDisplayStyle(): o0_2 {
        val base = buildStyle(false, false)
        return o0_2.a(base, 0L, t1_2.N(16), null, null, 0L, t1_2.N(21), null, 16646141)
    }
}
