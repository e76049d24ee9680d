/*
 * Shows the invited label and the invited count side by side in one row, both in the given color.
 * The count is formatted by the caller's NumberFormat and tagged for tests.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.galtator.www.R
import app.ui.FontStyles
import java.text.NumberFormat

@Composable
private fun InvitedCountLabel(
    color: Color,
    numberFormat: NumberFormat,
    count: Int,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(ItemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.invite_invited),
            color = color,
            textAlign = TextAlign.Center,
            style = FontStyles.labelStyle12
        )
        // Grouping comes from the passed NumberFormat, so 12345 may show as 12,345. The test tag
        // lets UI tests find the number on its own.
        Text(
            text = numberFormat.format(count),
            modifier = Modifier.testTag("invite.invited"),
            color = color,
            style = FontStyles.buildHeadlineStyle(),
        )
    }
}
