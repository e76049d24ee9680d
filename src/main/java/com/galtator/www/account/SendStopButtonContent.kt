/*
 * Draws the round send/stop button for the chat input as a composable lambda. It is a 40 dp circle
 * holding a 22 dp icon whose image and spoken label switch between stop and send. The fill is the
 * caller's colour when enabled and a disabled resource colour otherwise.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import com.galtator.www.R

class SendStopButtonContent(
    private val enabledColor: Color,
    private val enabled: Boolean,
    private val showStop: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the enabled state picks the fill, and showStop plays no part in it, so a disabled
        // stop button has the same background as a disabled send button.
        val background = if (enabled) enabledColor else colorResource(R.color.disabled_button_background)
        Box(
            modifier = Modifier.size(40.dp).background(background, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(if (showStop) R.drawable.chat_stop else R.drawable.chat_send),
                contentDescription = stringResource(if (showStop) R.string.native_stop else R.string.native_send),
                modifier = Modifier.size(22.dp),
                tint = colorResource(if (enabled) R.color.provider_white else R.color.disabled_button_foreground)
            )
        }
    }
}
