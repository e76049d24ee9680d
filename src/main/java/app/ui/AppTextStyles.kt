/*
 * Holds fixed text styles and builds locale-aware ones from the first locale of the Configuration
 * read through r0_2.a.current. buildStyle picks the font family and t_2 weight from the language
 * and two flags. localizeStyle attaches a family to a given style and weight. The build*Style
 * helpers start from buildStyle and pass new size pairs to o0_2.a. The composable methods read a
 * current value, so they must run inside composition.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle as o0_2
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily as j
import androidx.compose.ui.text.font.FontWeight as t_2
import androidx.compose.ui.unit.sp
import com.galtator.www.R

object AppTextStyles {

    /**
     * Each fixed style feeds two t1_2.N values to o0_2, the first equal to the number in the field
     * name and the second larger.
     */
    val titleStyle12 = o0_2(fontSize = 12.sp, lineHeight = 14.sp)

    val titleStyle14 = o0_2(fontSize = 14.sp, lineHeight = 16.sp)

    val labelStyle12 = o0_2(fontSize = 12.sp, lineHeight = 16.sp)

    val labelStyle11 = o0_2(fontSize = 11.sp, lineHeight = 15.sp)

    /**
     * The fractional 10.5 goes through t1_2.M instead of t1_2.N.
     */
    val bodyStyle10_5 = o0_2(fontSize = 10.5.sp, lineHeight = 13.sp)

    val bodyStyle10 = o0_2(fontSize = 10.sp, lineHeight = 14.sp)

    val captionStyle8 = o0_2(fontSize = 8.sp, lineHeight = 12.sp)

    val headlineStyle13 = o0_2(fontSize = 13.sp, lineHeight = 17.sp)

    val headlineStyle14 = o0_2(fontSize = 14.sp, lineHeight = 20.sp)

    val headlineStyle15 = o0_2(fontSize = 15.sp, lineHeight = 20.sp)

    val displayStyle16 = o0_2(fontSize = 16.sp, lineHeight = 22.sp)

    val displayStyle17 = o0_2(fontSize = 17.sp, lineHeight = 22.sp)

    val body = o0_2(fontSize = 16.sp, lineHeight = 22.sp)

    val bodySmall = o0_2(fontSize = 14.sp, lineHeight = 20.sp)

    val label = o0_2(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = t_2.Medium)

    val caption = o0_2(fontSize = 12.sp, lineHeight = 16.sp)

    val announcement = o0_2(fontSize = 13.sp, lineHeight = 18.sp)
    // The payment page's pending notice and its note bullets.
    val notice = o0_2(fontSize = 13.sp, lineHeight = 18.sp)
    val note = o0_2(fontSize = 12.sp, lineHeight = 17.sp)

    val S20Bold15 = o0_2(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = t_2.Bold)

    val buttonLabel = o0_2(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = t_2.SemiBold)

    /**
     * secondaryEmphasis defaults to titleEmphasis, so buildStyle(true) takes the regular font, the
     * t_2.Normal weight and the 34 and 41 pair.
     */
    @Composable
    fun buildStyle(titleEmphasis: Boolean, secondaryEmphasis: Boolean = titleEmphasis): o0_2 {
        val locale = LocalConfiguration.current.locales.get(0)
        val language = locale.language
        // Korean and English share j.SansSerif, Chinese gets a single-entry m_2 list, and every other
        // language gets j.Serif.
        val fontFamily: j = when (language) {
            "ko" -> j.SansSerif
            "zh" -> {
                val fallbackTraditional =
                    (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO"))
                if (fallbackTraditional) {
                    // A true secondaryEmphasis picks the regular file and a false one the medium
                    // file.
                    val fallbackBaseRes = if (secondaryEmphasis) {
                        R.font.lxgwwenkaitc_regular
                    } else {
                        R.font.lxgwwenkaitc_medium
                    }
                    j(listOf(Font(fallbackBaseRes)))
                } else {
                    val primaryBaseRes = if (secondaryEmphasis) {
                        R.font.lxgwwenkaigb_regular
                    } else {
                        R.font.lxgwwenkaigb_medium
                    }
                    j(listOf(Font(primaryBaseRes)))
                }
            }
            "en" -> j.SansSerif
            else -> j.Serif
        }

        // With a false secondaryEmphasis, "ko" gives t_2.SemiBold, while "zh" or "en" always give t_2.Normal.
        val primaryBold = secondaryEmphasis || locale.language in setOf("zh", "en")
        val baseWeight = if (primaryBold) t_2.Normal else t_2.SemiBold
        val primarySize = if (titleEmphasis) 34 else 18
        val primaryLineHeight = if (titleEmphasis) 41 else 23

        return o0_2(
            fontSize = primarySize.sp,
            fontWeight = baseWeight,
            fontFamily = fontFamily,
            lineHeight = primaryLineHeight.sp,
        )
    }

    @Composable
    fun localizeStyle(style: o0_2, weight: t_2): o0_2 {
        val locale = LocalConfiguration.current.locales.get(0)
        val language = locale.language
        val fontFamily: j = when (language) {
            "ko" -> j.SansSerif
            "zh", "en" -> {
                // English also reaches this branch, but useTraditional requires zh, so en always
                // gets the gb files.
                val useTraditional = locale.language == "zh" &&
                    (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO"))
                val bodyFontRes = if (useTraditional) {
                    R.font.lxgwwenkaitc_medium
                } else {
                    R.font.lxgwwenkaigb_medium
                }
                // The list holds the regular file with null and 14, followed by the medium file
                // with t_2.Medium and 12.
                j(listOf(
                            Font(
                                if (useTraditional) {
                                    R.font.lxgwwenkaitc_regular
                                } else {
                                    R.font.lxgwwenkaigb_regular
                                }),
                            Font(bodyFontRes, t_2.Medium)
                        )
                )
            }
            else -> j.Serif
        }
        // style is passed with this weight and family; the other slots get 0L or null.
        return style.copy(fontWeight = weight, fontFamily = fontFamily)
    }

    @Composable
    fun buildTitleStyle(secondaryEmphasis: Boolean = false): o0_2 {
        val base = buildStyle(true, secondaryEmphasis)
        // The 30 and 38 pair goes to o0_2.a over a base built with titleEmphasis true.
        return base.copy(fontSize = 30.sp, lineHeight = 38.sp)
    }

    /** A title style of [size] sp; [typefaceStyle] Typeface.BOLD makes it bold. */
    @Composable
    fun buildTitleStyle(size: Int, typefaceStyle: Int): o0_2 =
        buildStyle(true).copy(fontSize = size.sp, lineHeight = (size + 8).sp, fontWeight = if (typefaceStyle == android.graphics.Typeface.BOLD) t_2.Bold else t_2.Normal)

    @Composable
    fun buildHeadlineStyle(): o0_2 {
        val base = buildStyle(false, false)
        // Headline, subtitle and display differ only in the pair given to o0_2.a: 22 and 28, 20
        // and 26, and 16 and 21.
        return base.copy(fontSize = 22.sp, lineHeight = 28.sp)
    }

    @Composable
    fun buildSubtitleStyle(): o0_2 {
        val base = buildStyle(false, false)
        return base.copy(fontSize = 20.sp, lineHeight = 26.sp)
    }

    @Composable
    fun buildDisplayStyle(): o0_2 {
        val base = buildStyle(false, false)
        return base.copy(fontSize = 16.sp, lineHeight = 21.sp)
    }

    val titleStyle = o0_2(fontSize = 15.sp, lineHeight = 20.sp)

    val valueStyle = o0_2(fontSize = 14.sp, lineHeight = 20.sp)

    val captionStyle = o0_2(fontSize = 12.sp, lineHeight = 16.sp)

    /** The membership card's tier title: the localized family at 18sp, semibold. */
    @Composable
    fun cardTitleStyle(): o0_2 = localizeStyle(o0_2(fontSize = 18.sp, lineHeight = 23.sp), t_2.SemiBold)

    /** The about page's brand name and tagline. */
    @Composable
    fun brandTitle(): o0_2 = buildTitleStyle()

    val subtitle: o0_2
        @Composable get() = buildSubtitleStyle()
}

/** The name most callers use for the same style sheet. */
typealias FontStyles = AppTextStyles
