/*
 * Builds the action row of a chat skill asset as FlowRow content. Exactly one of three branches is
 * shown: a spinner while processing, a refund-details button when refundVisible is true, or the
 * failure actions. The spinner row takes priority over everything, and refund details take
 * priority over the failure actions. Each test tag ends with skillAsset.id so tests can address
 * one asset among many.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import app.ui.AppTextStyles

@OptIn(ExperimentalLayoutApi::class)
internal fun chatSkillAssetContent(
    processing: Boolean,
    refundVisible: Boolean,
    onRefundClick: () -> Unit,
    skillAsset: ChatSkillAsset,
    enabled: Boolean,
    color: Color,
    onRefund: () -> Unit,
    onRetry: () -> Unit,
    retryMode: RetryMode?,
    progressColor: Color,
): @Composable FlowRowScope.() -> Unit = {
    if (processing) {
        // The minimum height of 44.dp keeps this row about as tall as the buttons it replaces, so
        // the row does not change height when processing starts or ends.
        Row(
            modifier = Modifier.heightIn(min = 44.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = progressColor,
                strokeWidth = 2.dp,
            )
            Text(
                text = stringResource(R.string.chat_skill_asset_processing),
                color = color,
                style = AppTextStyles.caption,
            )
        }
    } else if (refundVisible) {
        // Unlike the other buttons, this one builds its tag by concatenation. It still ends in the
        // asset id.
        TextButton(
            onClick = onRefundClick,
            modifier = Modifier.testTag("chat.skill.refundDetails." + skillAsset.id),
            enabled = enabled,
            colors = ButtonDefaults.textButtonColors(contentColor = color),
        ) {
            RefundDetailsLabel()
        }
    } else {
        val tag = skillAsset.id
        val terminalFailed = skillAsset.isFailedAfterRetries
        // This check and the isFailed check below are independent. An asset that has failed after
        // retries can therefore show both the refund button and the retry button side by side.
        if (terminalFailed) {
            TextButton(
                onClick = onRefund,
                modifier = Modifier.testTag("chat.skill.refund.$tag"),
                enabled = enabled,
                colors = ButtonDefaults.textButtonColors(contentColor = color),
            ) {
                RefundButtonLabel(retryMode, color)
            }
        }
        if (skillAsset.isFailed) {
            // The button shows its loading state only while retryMode is Retry. Its enabled flag
            // comes only from `enabled`, not from the retry mode.
            AuthButton(
                text = stringResource(R.string.chat_skill_asset_retry),
                tag = "chat.skill.retry.$tag",
                onClick = onRetry,
                enabled = enabled,
                loading = retryMode == RetryMode.Retry,
            )
        }
    }
}
