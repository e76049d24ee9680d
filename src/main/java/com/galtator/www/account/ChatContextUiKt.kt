/*
 * Renders the chat's context profiles as small amber chips, and draws a row of tabs for picking
 * one person. renderContextList has two modes. With one or two profiles it shows one chip per
 * profile, and each chip opens its own dropdown of actions. With three or more it shows a single
 * group chip that calls onAdjustGroup. Both modes draw their chips through renderActionChip.
 * renderProfileChart draws a horizontally scrolling row of pill tabs and reports the picked id
 * through onSelect. Two Savers store a MutableState's plain value so that kind of state can be
 * restored after recreation.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import ui.AppDropdownMenu
import ui.bodyTextStyle
import ui.captionTextStyle
import ui.rememberClickHandler

@Composable
fun renderContextList(
    profiles: ArrayList<CloudProfile>,
    inScrollableList: Boolean,
    isLoading: Boolean,
    onViewChart: (CloudProfile) -> Unit,
    onChatOnly: (CloudProfile) -> Unit,
    onRemove: (CloudProfile) -> Unit,
    onAdjustGroup: () -> Unit
) {
    // An empty list emits nothing at all, so the row and its padding take no space.
    if (profiles.isEmpty()) return

    // This is the fallback for names that are blank after trimming. It is resolved once and reused
    // by every chip label and description below.
    val unnamedText = stringResource(R.string.chat_context_unnamed)

    val rowModifier = Modifier
        .fillMaxWidth()
        .padding(start = 12.dp, top = 8.dp, end = 12.dp)

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Three or more profiles collapse into a single group chip.
        if (2 < profiles.size) {
            // Only the first name reaches the visible label. For example, names " ", "A" and "B"
            // give the unnamed text and a count of 3.
            val firstName = profiles[0].name.trim()
            val label = stringResource(
                R.string.chat_context_group,
                if (firstName.isBlank()) unnamedText else firstName,
                profiles.size
            )

            fun displayName(profile: CloudProfile): String = profile.name.trim().ifBlank { unnamedText }

            // Unlike the label, the summary names every profile, each with the blank-name
            // fallback. For example, three profiles give "A、B、C".
            val summary = profiles.joinToString(separator = "、", transform = ::displayName)
            val contentDescription = stringResource(R.string.chat_context_accessibility, summary)
            // The group chip has no menu, so a tap goes straight to onAdjustGroup. The spoken
            // description ends with the adjust hint, joined by a full-width comma.
            renderActionChip(
                label = label,
                isLoading = inScrollableList,
                tag = "chat.context.group",
                contentDescription = contentDescription + "，" + stringResource(R.string.chat_context_adjust),
                onClick = onAdjustGroup
            )
        } else {
            // This branch only runs with one or two profiles.
            profiles.forEach { profile ->
                var loading by remember(profile.id) { mutableStateOf(false) }
                val name = profile.name.trim().ifBlank { unnamedText }
                val contentDescription = stringResource(R.string.chat_context_accessibility, name)

                // The Box holds the chip and its menu together, which anchors the dropdown to this
                // chip.
                Box {
                    // A tap on the chip only opens the menu. The real actions happen in the menu
                    // items.
                    renderActionChip(
                        label = name,
                        isLoading = inScrollableList,
                        tag = "chat.context." + profile.id,
                        contentDescription = contentDescription,
                        onClick = { loading = true }
                    )

                    AppDropdownMenu(
                        expanded = loading,
                        onDismissRequest = { loading = false }
                    ) {
                        // This item is disabled while isLoading is true. The other items stay
                        // enabled.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.chat_context_view_chart)) },
                            enabled = !isLoading,
                            onClick = {
                                loading = false
                                onViewChart(profile)
                            }
                        )
                        // This branch holds one or two profiles, so "chat only" appears only when
                        // there are exactly two.
                        if (profiles.size > 1) {
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.chat_context_chat_only)) },
                                onClick = {
                                    loading = false
                                    onChatOnly(profile)
                                }
                            )
                        }
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.chat_context_remove)) },
                            onClick = {
                                loading = false
                                onRemove(profile)
                            }
                        )
                    }
                }
            }
        }
    }
}


/**
 * Draws a pill chip with a dot and a one-line label. The isLoading parameter is passed to
 * clickable's enabled flag, so it decides whether the chip responds to taps.
 */
@Composable
fun renderActionChip(
    label: String,
    isLoading: Boolean,
    tag: String,
    contentDescription: String,
    onClick: () -> Unit
) {
    val chipModifier = Modifier
        .heightIn(min = 24.dp)
        .clip(CircleShape)
        .background(colorResource(R.color.warm_background))
        .border(0.5.dp, colorResource(R.color.accent_amber), CircleShape)
        .clickable(
            enabled = !isLoading,
            role = Role.Button,
            onClick = rememberClickHandler(onClick = onClick)
        )
        .semantics(mergeDescendants = false) { this.contentDescription = contentDescription }
        .testTag(tag)
        .padding(horizontal = 9.dp, vertical = 3.dp)
    Row(
        modifier = chipModifier,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 6dp amber dot that sits before the label.
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(colorResource(R.color.accent_amber), CircleShape)
        )
        // Long labels stay on one line and end with an ellipsis.
        Text(
            text = label,
            color = colorResource(R.color.chat_focus_accent),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = captionTextStyle
        )
    }
}


/**
 * This Saver stores the state's String and restores it inside a fresh mutableStateOf. It can be
 * passed to rememberSaveable.
 */
val localChartStyle: Saver<MutableState<String>, String> = Saver(
    save = { it.value },
    restore = { mutableStateOf(it) }
)

/**
 * The same round trip as the String saver above, but for a Boolean state.
 */
val localContextStyle: Saver<MutableState<Boolean>, Boolean> = Saver(
    save = { it.value },
    restore = { mutableStateOf(it) }
)


@Composable
fun renderProfileChart(
    profiles: List<CloudProfile>,
    selectedId: String,
    onSelect: (String) -> Unit
) {
    // Zero or one profile means there is nothing to choose, so nothing is drawn.
    if (profiles.size <= 1) return
    val unnamedText = stringResource(R.string.chat_context_unnamed)
    val peopleLabel = stringResource(R.string.chat_chart_people)
    // The whole row scrolls sideways and is announced as one labelled group.
    val modifier = Modifier
        .fillMaxWidth()
        .horizontalScroll(rememberScrollState())
        .padding(horizontal = 20.dp, vertical = 6.dp)
        .semantics(mergeDescendants = false) { contentDescription = peopleLabel }
        .testTag("chat.chart.people")
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        profiles.forEach { item ->
            val isSelected = item.id == selectedId
            val name = item.name.trim().ifBlank { unnamedText }
            // The selected tab gets a brand fill and a 0dp border. The other tabs get the warm
            // background with a 0.75dp border.
            val chipModifier = Modifier
                .heightIn(min = 32.dp)
                .clip(CircleShape)
                .background(colorResource(if (isSelected) R.color.brand else R.color.warm_background))
                .border(
                    if (isSelected) 0.dp else 0.75.dp,
                    colorResource(if (isSelected) R.color.brand else R.color.archive_control_border),
                    CircleShape
                )
                .clickable(
                    role = Role.Tab,
                    onClick = rememberClickHandler(onClick = { if (!isSelected) onSelect(item.id) })
                )
                .testTag("chat.chart.person." + item.id)
                .padding(horizontal = 14.dp, vertical = 6.dp)
            Box(modifier = chipModifier, contentAlignment = Alignment.Center) {
                Text(
                    text = name,
                    color = colorResource(if (isSelected) R.color.provider_white else R.color.text_primary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = bodyTextStyle.copy(fontWeight = FontWeight.SemiBold)
                )
            }
        }
    }
}
