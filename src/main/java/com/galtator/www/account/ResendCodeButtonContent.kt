/*
 * Shows a small spinner while loading and otherwise a label chosen by the countdown: the resend
 * text while seconds remain, the send text once it reaches zero.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import ui.buttonTextStyle

/** A single object renders the different button states based on isLoading and secondsLeft. */
class ResendCodeButtonContent(
    private val secondsLeft: Int,
    private val isLoading: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Loading takes priority, so the countdown is hidden while a request runs.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        } else {
            Text(
                text = stringResource(
                    if (secondsLeft > 0) R.string.auth_resend else R.string.auth_code_send,
                    secondsLeft
                ),
                style = buttonTextStyle.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}
