/* The shared look the account pages name under `theme`: card corners, the switch and the throttled click. */
package theme

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.ActionHelpers

object Corners {
    val card = 16.dp
    val Medium = 12.dp
    val tag = 6.dp
    val panel = 10.dp
}

/** A switch that only shows [checked]; a null [onCheckedChange] leaves taps to the row around it. */
@Composable
fun AppSwitch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, enabled: Boolean = true) {
    Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
}

@Composable
fun rememberThrottledClick(onClick: () -> Unit): () -> Unit = ActionHelpers.rememberThrottledAction(action = onClick)
