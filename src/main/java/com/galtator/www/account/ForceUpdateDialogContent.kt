/*
 * Draws the body of a mandatory update dialog. When conductor is 0, it shows a centred column with
 * the title, the message and the action button. Any other value wraps that same body in a
 * full-width, rounded, test-tagged surface by building a second instance with conductor 0. The
 * click handler is remembered with updateState and onForceAction as keys, so it is rebuilt only
 * when one of them changes.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.galtator.www.R
import theme.Corners

class ForceUpdateDialogContent(
    private val conductor: Int,
    private val updateState: AppUpdateChecker,
    private val onForceAction: UriHandler
) {

    /**
     * This is not an override, so callers must call it from inside composition.
     */
    @Composable
    fun invoke() {
        when (conductor) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.update_force_title),
                        color = colorResource(R.color.text_primary),
                        textAlign = TextAlign.Center,
                        style = AppTextStyles.buildTitleStyle()
                    )
                    Text(
                        text = stringResource(R.string.update_force_message),
                        color = colorResource(R.color.text_secondary),
                        textAlign = TextAlign.Center,
                        style = AppTextStyles.body
                    )
                    val actionLabel = stringResource(R.string.update_force_action)
                    val action = remember(updateState, onForceAction) {
                        // Keying remember on both inputs keeps a stale update state or callback
                        // from being captured across recompositions.
                        { updateState.downloadUrl?.let(onForceAction::openUri) }
                    } as () -> Unit
                    // The "app.update.forceAction" tag lets UI tests find the button.
                    AuthButton(actionLabel, "app.update.forceAction", action, true)
                }
            }
            else -> {
                Surface(
                    modifier = Modifier.fillMaxWidth().testTag("app.update.forceDialog"),
                    shape = RoundedCornerShape(Corners.card),
                    color = colorResource(R.color.page_background)
                ) {
                    // The inner instance uses conductor 0, so nesting stops after one level.
                    ForceUpdateDialogContent(0, updateState, onForceAction).invoke()
                }
            }
        }
    }
}
