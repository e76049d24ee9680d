/*
 * The chart grid's small text styles and the toggle handler of its relation and palace switches.
 */
package widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

object ArchiveDetailTextStyle {
    val bodyStyle10 = TextStyle(fontSize = 10.sp, lineHeight = 14.sp)
    val labelStyle12 = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val captionStyle8 = TextStyle(fontSize = 8.sp, lineHeight = 11.sp)
}

/** A toggle's change handler that stays the same across recompositions and calls the newest onChange. */
@Composable
fun rememberToggleHandler(onChange: (Boolean) -> Unit): (Boolean) -> Unit {
    val latest by rememberUpdatedState(onChange)
    return remember { { value: Boolean -> latest(value) } }
}
