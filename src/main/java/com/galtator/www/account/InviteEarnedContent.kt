/*
 * Lays out the invite earnings as a centered column of four texts: a label, the amount formatted
 * with the given currency format, a coins label, and a membership line derived from the same
 * amount.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.galtator.www.R
import java.text.NumberFormat

@Composable
fun InviteEarnedContent(
    modifier: Modifier,
    textColor: Color,
    currency: NumberFormat,
    amount: Double,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(InviteInlineSpacing),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    Text(
        text = stringResource(R.string.invite_earned),
        color = textColor,
        textAlign = TextAlign.Center,
        style = LabelStyle,
    )
    // The "invite.earned" test tag lets UI tests find the amount, which uses the accent amber
    // color instead of textColor.
    Text(
        text = currency.format(amount),
        modifier = Modifier.testTag("invite.earned"),
        color = colorResource(R.color.accent_amber),
        style = HeadlineStyle,
    )
    // The membership line after this label passes amount / 100 through toLong, which truncates
    // toward zero, so 250.0 shows 2 and 99.0 shows 0.
    Text(
        text = stringResource(R.string.invite_coins),
        color = textColor,
        textAlign = TextAlign.Center,
        style = LabelStyle,
    )
    // Every 100 coins count as one unit of membership.
    Text(
        text = stringResource(R.string.invite_earned_membership, (amount / 100).toLong()),
        color = textColor,
        textAlign = TextAlign.Center,
        style = LabelStyle,
    )
}
