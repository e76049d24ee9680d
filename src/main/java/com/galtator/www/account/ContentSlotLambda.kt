/*
 * Picks one of several list or modifier slots by kind and wires the optional action into it. Kinds
 * 0 to 2 emit UI into a lazy list item, while any other kind builds a clickable Modifier. render
 * returns whatever the chosen branch yields, so callers get Unit-like results for the list slots
 * and a Modifier otherwise.
 */
package com.galtator.www.account

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import people.AddPersonCard
import profiles.emptyState
import theme.resolveColor
import typography.headlineStyle15

class ContentSlotLambda(
    private val kind: Int,
    private val onAction: (() -> Unit)?,
) {
    @Composable
    fun render(
        receiver: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        return when (kind) {
            0 -> {
                val scope = receiver as LazyItemScope
                SidebarRetryButton(onClick = onAction, modifier = Modifier.testTag("sidebar.conversations.retry"))
            }
            1 -> {
                val scope = receiver as LazyItemScope
                AddPersonCard(
                    profiles = null,
                    onClick = onAction,
                )
            }
            2 -> {
                val scope = receiver as LazyItemScope
                val onAdd = onAction
                // With no add action the slot shows a centered static empty message; with one it
                // shows the empty state that offers adding.
                if (onAdd == null) {
                    Text(
                        text = stringResource(R.string.chat_attachment_reports_empty),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 34.dp)
                            .testTag("chat.relationship.empty"),
                        color = resolveColor(R.color.text_secondary),
                        textAlign = TextAlign.Center,
                        style = headlineStyle15,
                    )
                } else {
                    emptyState(onAdd)
                }
            }
            else -> {
                // The Modifier receiver is read here but the returned Modifier starts from a fresh
                // Modifier.
                val relationshipModifier = receiver as Modifier
                val indication = LocalIndication.current
                // Without an indication a local interaction source is remembered for the click
                val interactionSource = if (indication != null) {
                    null
                } else {
                    remember { MutableInteractionSource() }
                }
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    onClick = onAction ?: { },
                )
            }
        }
    }
}
