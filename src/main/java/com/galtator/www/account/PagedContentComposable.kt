/*
 * Backs two composables that are chosen by the constructor used. With a String and two resource
 * ids, it draws a placeholder text behind the given content while the string is empty. With a
 * TextStyle and a minimum and maximum line count, it builds a height-limit modifier from the
 * measured heights of one and two lines of text. Those heights are remembered against density,
 * font resolver, style, layout direction and the resolved typeface value, so they are measured
 * again when any of these change.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Dp
import theme.AppTextStyles

class PagedContentComposable private constructor(
    private val kind: Int,
    private val firstPage: Int,
    private val lastPage: Int,
    private val content: Any,
) {
    constructor(firstPage: Int, lastPage: Int, content: TextStyle) : this(1, firstPage, lastPage, content)

    constructor(content: String, firstPage: Int, lastPage: Int) : this(0, firstPage, lastPage, content)

    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        val label = this.content as String
        Box(contentAlignment = Alignment.TopStart) {
            if (label.isEmpty()) {
                // In this form, firstPage holds a string resource id and lastPage holds a color
                // resource id.
                Text(text = stringResource(firstPage), color = colorResource(lastPage), style = AppTextStyles.placeholder)
            }
            // The content is drawn after the placeholder, so it sits on top of it.
            content()
        }
    }

    // Height limits derived from the measured height of one and of two lines of text.
    @Composable
    fun invokeModifier(modifier: Modifier): Modifier {
        val textStyle = content as TextStyle
        m0.k0_2.y(firstPage, lastPage)
        // A minimum of 1 and a maximum of Int.MAX_VALUE place no limit at all, so an empty
        // Modifier is returned before anything is measured.
        if (firstPage == 1 && lastPage == Int.MAX_VALUE) return Modifier
        val density = LocalDensity.current
        val fontFamilyResolver = LocalFontFamilyResolver.current
        val layoutDirection = LocalLayoutDirection.current
        val resolvedStyle = remember(textStyle, layoutDirection) { resolveDefaults(textStyle, layoutDirection) }
        // The typeface is a State, and its value is used as a key below, so the heights are
        // measured again once a font finishes resolving.
        val typeface = remember(fontFamilyResolver, resolvedStyle) {
            fontFamilyResolver.resolve(
                resolvedStyle.fontFamily,
                resolvedStyle.fontWeight ?: FontWeight.Normal,
                resolvedStyle.fontStyle ?: FontStyle.Normal,
                resolvedStyle.fontSynthesis ?: FontSynthesis.All,
            )
        }
        // Only the low 32 bits of the packed Long result are kept as the pixel height.
        val firstLineHeight = remember(density, fontFamilyResolver, textStyle, layoutDirection, typeface.value) {
            (m0.d1_2.a(resolvedStyle, density, fontFamilyResolver, m0.d1_2.a, 1) and 0xffffffffL).toInt()
        }
        val twoLinesHeight = remember(density, fontFamilyResolver, textStyle, layoutDirection, typeface.value) {
            (m0.d1_2.a(resolvedStyle, density, fontFamilyResolver, m0.d1_2.a + "\n" + m0.d1_2.a, 2) and 0xffffffffL).toInt()
        }
        // The second line adds exactly one line step, spacing included. For example, heights of 20
        // px and 44 px give a step of 24 px.
        val lineHeight = twoLinesHeight - firstLineHeight
        // With that step, a minimum of 3 lines gives (3-1)*24+20 = 68 px. A limit at its open end
        // stays null and becomes Dp.Unspecified.
        val minHeight = if (firstPage == 1) null else (firstPage - 1) * lineHeight + firstLineHeight
        val maxHeight = if (lastPage == Int.MAX_VALUE) null else (lastPage - 1) * lineHeight + firstLineHeight
        return Modifier.heightIn(
            min = if (minHeight != null) with(density) { minHeight.toDp() } else Dp.Unspecified,
            max = if (maxHeight != null) with(density) { maxHeight.toDp() } else Dp.Unspecified,
        )
    }
}
