/*
 * Text styles and click wrappers of the sign-in screens: the tab and dial-code label, the send-code
 * button label and the country list rows; clicks that give a haptic tick and run only when enabled.
 */
package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.ActionHelpers
import app.ui.AppTextStyles

val AuthLabelStyle = AppTextStyles.label.copy(fontSize = 15.sp, lineHeight = 20.sp)
val buttonTextStyle = AppTextStyles.label
val listItemTextStyle = AppTextStyles.body

@Composable
fun rememberFeedbackClick(enabled: Boolean = true, onClick: () -> Unit): () -> Unit =
    ActionHelpers.rememberAction(enabled, onClick)

/** A tab or row click that does nothing when [enabled] is false (the already selected entry). */
@Composable
fun rememberSelectionClick(enabled: Boolean, onClick: () -> Unit): () -> Unit =
    ActionHelpers.rememberAction(enabled) { if (enabled) onClick() }

@Composable
fun rememberGuardedClick(enabled: Boolean, onClick: () -> Unit): () -> Unit = rememberSelectionClick(enabled, onClick)
