/*
 * The toggle handler of the chart grid's relation and palace switches.
 */
package widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/** A toggle's change handler that stays the same across recompositions and calls the newest onChange. */
@Composable
fun rememberToggleHandler(onChange: (Boolean) -> Unit): (Boolean) -> Unit {
    val latest by rememberUpdatedState(onChange)
    return remember { { value: Boolean -> latest(value) } }
}
