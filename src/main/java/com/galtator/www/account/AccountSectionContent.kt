/*
 * Renders one small piece of the account screen, picked by caseIndex: a styled label, a monogram
 * tile, a spaced-out code, a help icon or a drawable chosen from the text. The class is itself a
 * (Composer, Int) function, so a caller can run it like any composable lambda. invoke passes the
 * composer and the change flags straight into the stored content lambda, which reads text and
 * caseIndex each time it runs. Both values are fixed at construction, so showing a different label
 * or case needs a new instance.
 */
package com.galtator.www.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlin.jvm.functions.Function2
import java.util.Locale
import app.ui.FontStyles

/**
 * caseIndex selects the branch; any value outside 0 to 11, negatives included, falls to a plain
 * unstyled Text.
 */
class AccountSectionContent(
    private val text: String,
    private val caseIndex: Int
) : Function2<Composer, Int, Unit> {

    private val content: @Composable () -> Unit = {

        when (caseIndex) {
            0 -> {
                // The test tag lets UI tests find the benefits message.
                Text(
                    text,
                    Modifier.testTag("account.benefits.message"),
                    style = FontStyles.messageStyle
                )          }
            1 -> {
                Text(
                    text,
                    color = colorResource(R.color.text_primary),
                    style = FontStyles.labelStyle
                )
            }
            2 -> {
                Text(
                    text,
                    style = FontStyles.bodyStyle
                )
            }
            // Monogram tile: only the first character is shown, and take(1) on an empty text gives
            // an empty string, so the tile renders blank instead of throwing.
            3 -> {
                val shape = androidx.compose.foundation.layout.b_2.a.b()
                val fill = colorResource(R.color.subtle_fill)
                val border = shape.background(
                    fill,
                    RectangleShape
                )
                Box(
                    modifier = border,
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text.take(1),
                        color = colorResource(R.color.brand),
                        style = FontStyles.initialStyle()
                    )
                }
            }
            4 -> {
                Text(text)
            }
            5 -> {
                Text(text)
            }
            // For "ab12" the text becomes "AB12", then one string per character, joined as "A B 1
            // 2". Locale.ROOT keeps the uppercasing the same on every device, so letters such as i
            // do not change to a locale-specific form.
            6 -> {
                val source = text
                val upperText1 = source.uppercase(Locale.ROOT)
                val transform = { it: Char -> it.toString() }
                val transformed = upperText1.map(transform)
                val merged1 = transformed.joinToString(" ")
                val m = Modifier.testTag("invite.code")
                Text(
                    merged1,
                    m,
                    color = colorResource(R.color.text_primary),
                    style = FontStyles.codeStyle()
                )
            }
            7 -> {
                val color = colorResource(R.color.text_secondary)
                Text(
                    text,
                    style = FontStyles.captionStyle,
                    color = color
                )
            }
            8 -> {
                // The text appears only in the icon's content description, formatted into
                // analysis_info for screen readers; nothing visible shows it.
                Icon(
                    painterResource(R.drawable.chart_help),
                    stringResource(R.string.analysis_info, text),
                    Modifier.size(18.dp)
                )
            }
            9 -> {
                val color = colorResource(R.color.text_secondary)
                Text(
                    text,
                    style = FontStyles.messageStyle,
                    color = color
                )
            }
            10 -> {
                Icon(
                    painterResource(R.drawable.chart_help),
                    stringResource(R.string.analysis_info, text),
                    Modifier.size(18.dp)
                )
            }
            11 -> {
                // AccountActions.drawableFor maps the text to the image resource, and the null
                // description marks the image as decorative.
                Image(
                    painterResource(AccountActions.drawableFor(text)),
                    null,
                    androidx.compose.foundation.layout.b_2.a.b()
                )
            }
            else -> {
                Text(text)
            }
        }
    }

    /**
     * The changed flags are passed on unaltered, so the content lambda receives exactly what the
     * caller's composition gave.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda compiles to a (Composer, Int) function, so it can run with the caller's composer.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
