/*
 * One five-element badge of the favourable-element rows: the element's glyph on its colour, with its
 * name from the archive catalogue beside it unless compact.
 */
package app.element

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.archive.ArchiveColors
import app.archive.Glossary
import app.ui.FontStyles

/** A favourable element is filled with its colour; an unfavourable one is outlined in it. */
@Composable
fun ElementBadge(element: String, strings: Glossary, favorable: Boolean, compact: Boolean) {
    val color = ArchiveColors.colorFor(element)
    val shape = RoundedCornerShape(8.dp)
    Row(
        Modifier.then(if (favorable) Modifier.background(color, shape) else Modifier.border(1.dp, color, shape))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val textColor = if (favorable) Color.White else color
        Text(element, style = FontStyles.headlineStyle14, color = textColor)
        if (!compact) Text(strings.term("element", element), style = FontStyles.labelStyle12, color = textColor)
    }
}
