/*
 * Builds composable lambdas that callers pass as content parameters instead of composing them
 * directly. tagRowContent produces FlowRow content: a label, then a vertically centred pill tag.
 * searchFieldContent produces a text-field decoration lambda. The owning field supplies
 * innerTextField when it composes the lambda. The lambda lays out a search icon, an optional
 * placeholder and the field itself in one row.
 */
package app.archive

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.placeholderTextStyle
import app.ui.tagTextStyle
import com.galtator.www.R

/**
 * Flow row content: a leading label followed by a pill-shaped tag.
 */
@OptIn(ExperimentalLayoutApi::class)
internal fun tagRowContent(label: String, text: String): @Composable FlowRowScope.() -> Unit = {
    TagRowLabel(label)
    Text(
        text = text,
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .background(rgbColor(0xFEF3C7), CircleShape)
            .border(1.dp, rgbColor(0xFDE68A), CircleShape)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        style = tagTextStyle.copy(fontWeight = FontWeight.W800),
        color = rgbColor(0x92400E),
    )
}

/**
 * Decoration for the search text field: search icon, placeholder while the
 * value is empty, then the inner text field.
 */
internal fun searchFieldContent(
    value: String,
    placeholder: String,
): @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative. Its null contentDescription keeps accessibility services from
        // announcing it, and its size is fixed at 18dp.
        Image(
            painter = painterResource(R.drawable.archive_search),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        // weight(1f) gives this Box all the width left after the icon and the 8dp gap, so the
        // editable text stretches to the row's end.
        Box(modifier = Modifier.weight(1f)) {
            // value is captured when the lambda is built. The caller must rebuild the lambda with
            // the field's current text, or the placeholder stays visible after typing.
            if (value.isEmpty()) {
                Text(
                    text = placeholder,
                    style = placeholderTextStyle,
                    color = colorResource(R.color.text_placeholder),
                )
            }
            // The field is drawn after the placeholder in the same Box, so its text sits on top. A
            // decoration lambda must call innerTextField exactly once.
            innerTextField()
        }
    }
}
