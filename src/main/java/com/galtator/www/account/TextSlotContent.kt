/*
 * Each invoke overload fills one slot of a text field, both using the same text style. One gives a
 * plain primary-colored label. The other wraps the field's inner content with a placeholder.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.galtator.www.R
import app.archive2.ArchiveDetailUi

/** Text slots: a plain label with a modifier, or a decoration box that shows the
 *  memory placeholder while [text] is empty. */
internal class TextSlotContent(
    private val variant: Int,
    private val textStyle: TextStyle,
    private val text: String,
) {
    @Composable operator fun invoke(modifier: Modifier) = Text(
        text = text, style = textStyle,
        color = ArchiveDetailUi.resolveColor(R.color.text_primary), modifier = modifier,
    )

    /**
     * The placeholder is drawn first and the content after it in the same Box, so the content sits
     * on top of the placeholder.
     */
    @Composable operator fun invoke(content: @Composable () -> Unit) = Box {
        if (text.isEmpty()) {
            Text(
                stringResource(R.string.account_memory_placeholder), style = textStyle,
                color = ArchiveDetailUi.resolveColor(R.color.text_placeholder),
            )
        }
        content()
    }
}
