/*
 * Draws a compact, clickable help label made of a one-line title followed by a small help icon.
 * Tapping the row runs a `HelpClickAction` built from the help text and the shared help state. The
 * icon uses the help text as its content description, so accessibility services read the help text
 * rather than the title.
 */
package app.report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import com.galtator.www.R
import com.galtator.www.account.HelpClickAction

@Composable
internal fun HelpTextRow(
    helpText: String,
    helpState: MutableState<Any?>,
    title: String,
    textColor: Color,
    iconTint: Color
) {
    // The action is keyed only on `helpText`. A different `helpState` instance passed on a later
    // recomposition does not rebuild it.
    val onClick = remember(helpText) { HelpClickAction(helpText, helpState, 1) }
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(6))
            .clickable(role = Role.Button, onClick = onClick)
            .padding(start = 4.dp, top = 2.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Long titles are cut to a single line with an ellipsis, so the icon stays next to the
        // text.
        Text(
            text = title,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.helpLabel.copy(fontWeight = FontWeight.Medium)
        )
        Icon(
            painter = painterResource(R.drawable.chart_help),
            contentDescription = helpText,
            modifier = Modifier.size(14.dp),
            tint = iconTint
        )
    }
}
