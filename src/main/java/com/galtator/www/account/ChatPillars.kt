/*
 * Draws the compact chat cards for birth-chart profiles: a tappable profile card, a four-column
 * pillar grid, and a removable attachment chip, all on the same shadowed rounded background.
 * PillarCard and AttachmentItem both pass their pillar strings to PillarRow. PillarRow splits each
 * string into two character tokens and draws an icon for any token that is missing.
 * resolveAttachment combines the caller's attachment with the store's remembered copy and an
 * archive row, and asks the store to refresh when the name or pillars are still missing. The store
 * comes from LocalChatArchive, which defaults to null, so without a provider only the row is
 * merged.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.onboarding.BirthChartView
import app.onboarding.CalendarLabels
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import app.ui.ActionHelpers
import app.ui.FontStyles
import ganzhi.ganzhiElement
import tags.anchorTag

/**
 * Static composition local with a null default; when nothing provides a store, resolveAttachment
 * skips both the memory lookup and the refresh.
 */
val LocalChatArchive = staticCompositionLocalOf<ChatArchiveStore?> { null }

/**
 * Column labels in year, month, day, hour order; PillarRow walks this array, so it always draws
 * exactly four columns, index 3 is the hour pillar, extra pillar strings are ignored and missing
 * ones render as unknown.
 */
val pillarLabelIds =
    intArrayOf(
        R.string.chat_pillar_year,
        R.string.chat_pillar_month,
        R.string.chat_pillar_day,
        R.string.chat_pillar_hour,
    )

@Composable
fun PillarCard(
    name: String,
    pillars: List<String>,
    tag: String,
    showChevron: Boolean = false,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
) {
    // An empty list removes both the grid and the title row's top padding, leaving a single title
    // row held at minimum touch height.
    val empty = pillars.isEmpty()
    val card = Modifier.widthIn(max = 330.dp).cardModifier()
    // When onClick is null the card gets no click handling at all, so onLongClick is ignored as
    // well.
    val clickModifier =
        if (onClick == null) {
            Modifier
        } else {
            // These remember-based helpers run only in this branch, so if onClick switches between
            // null and non-null, their remembered state is dropped and recreated.
            val clickAction = ActionHelpers.rememberThrottledAction(onClick = onClick)
            val longClickAction = ActionHelpers.rememberOptionalAction(onLongClick)
            Modifier.combinedClickable(
                role = Role.Button,
                onLongClick = longClickAction,
                onClick = clickAction,
            )
        }
    Column(
        modifier = card.then(clickModifier).testTag(tag),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier =
                Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = if (!empty) 6.dp else 0.dp)
                    .heightIn(min = if (!empty) ChatCardDimens.pillarRowHeight else ChatCardDimens.minTouchSize),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A blank or whitespace-only name falls back to the generic archive label.
            val title = if (name.isBlank()) stringResource(R.string.chat_profile_archive) else name
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = FontStyles.localizeStyle(FontStyles.bodyStyle10, f3.t_2.f),
                color = colorResource(R.color.text_primary),
                textAlign = TextAlign.Center,
            )
            if (showChevron) {
                // The chevron is decorative and has no content description; the card's Button role
                // carries the click semantics.
                Icon(
                    painter = painterResource(R.drawable.relation_next),
                    contentDescription = null,
                    modifier = Modifier.size(5.dp, 8.dp),
                    tint = colorResource(R.color.chat_focus_muted),
                )
            }
        }
        if (!empty) {
            PillarRow(
                pillars = pillars,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            )
        }
    }
}

@Composable
fun PillarRow(
    pillars: List<String>,
    modifier: Modifier,
    prefixLabel: Boolean = false,
) {
    val labelStyle = FontStyles.localizeStyle(FontStyles.bodyStyle10_5, f3.t_2.f)
    val tokenStyle =
        FontStyles.localizeStyle(if (prefixLabel) FontStyles.labelStyle12 else FontStyles.labelStyle11, f3.t_2.f)
    // Used as the minimum height of each token box, so a row keeps the same height whether it
    // shows text or the smaller unknown icon.
    val tokenFontSize = if (prefixLabel) 22.dp else 26.dp
    val unknownTint = colorResource(R.color.chat_focus_muted)
    val unknownPillarHint = stringResource(R.string.chart_unknown_pillar_time)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(if (prefixLabel) 14.dp else 22.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Pillars are matched to labels by position; a missing entry becomes an empty string, so
        // its column shows two unknown icons.
        pillarLabelIds.forEachIndexed { index, labelId ->
            val value = pillars.getOrNull(index) ?: ""
            // Each pillar becomes exactly two tokens, and "*" or "•" counts as unknown: "甲子" gives
            // ["甲","子"], "甲*" gives ["甲",""], and a one-character or empty value leaves the
            // remaining tokens empty. Characters after the second are never shown.
            val tokens =
                List(2) { i ->
                    value
                        .getOrNull(i)
                        ?.takeUnless { it in "*•" }
                        ?.toString()
                        .orEmpty()
                }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // In prefix mode, used by AttachmentItem, the column labels are hidden and the
                // spacing and token sizes are tighter.
                if (!prefixLabel) {
                    Box(
                        modifier = Modifier.heightIn(min = 14.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(labelId),
                            color = colorResource(R.color.text_primary),
                            style = labelStyle,
                        )
                    }
                }
                tokens.forEachIndexed { tokenIndex, token ->
                    Box(
                        modifier = Modifier.heightIn(min = tokenFontSize),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (token.isEmpty()) {
                            // 时柱的第一个未知占位（或天干已知时的地支占位）带无障碍描述。
                            val showTimeUnknown = index == 3 && (tokenIndex == 0 || tokens[0].isNotEmpty())
                            // The 18dp box around the 14dp icon holds the accessibility
                            // description, so the icon itself stays unlabeled.
                            Box(
                                modifier =
                                    Modifier
                                        .size(18.dp)
                                        .then(
                                            if (showTimeUnknown) {
                                                Modifier.semantics {
                                                    contentDescription = unknownPillarHint
                                                }
                                            } else {
                                                Modifier
                                            },
                                        ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.chat_pillar_unknown),
                                    contentDescription = null,
                                    modifier = Modifier.size(14.dp),
                                    tint = unknownTint,
                                )
                            }
                        } else {
                            val element = token.ganzhiElement()
                            val text = CalendarLabels.localizedTerm("ganzhi", token)
                            // A token that yields no element is tinted the same muted color as the
                            // unknown icons, not given an element color.
                            val color = if (element.isEmpty()) unknownTint else BirthChartView.elementColor(element)
                            Text(
                                text = text,
                                color = color,
                                textAlign = TextAlign.Center,
                                style = tokenStyle,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun AttachmentItem(
    attachment: ChatArchiveAttachment,
    processing: Boolean,
    remove: () -> Unit,
) {
    // The attachment id is the suffix of both anchor tags, so each chip and its remove button can
    // be told apart per attachment.
    val tag = attachment.id
    val name = if (attachment.name.isBlank()) stringResource(R.string.chat_profile_archive) else attachment.name
    val textStyle = FontStyles.localizeStyle(FontStyles.bodyStyle10, f3.t_2.f)
    val nameColor = colorResource(R.color.chat_profile_text)
    val rowVerticalSpacing = 10.dp
    val contentPadding = ChatCardDimens.contentPadding
    val minTouchSize = ChatCardDimens.minTouchSize
    Box(
        modifier =
            anchorTag(
                "chat.selectedProfile.",
                tag,
                Modifier
                    .widthIn(min = 70.dp, max = 250.dp)
                    .heightIn(min = minTouchSize)
                    .cardModifier(),
            ),
    ) {
        // With no pillars the chip shows just a one-line, ellipsized name; its 24dp end padding
        // keeps the name clear of the remove button at the top end.
        if (attachment.pillars.isEmpty()) {
            Text(
                text = name,
                modifier = Modifier.padding(start = rowVerticalSpacing, top = contentPadding, end = 24.dp),
                color = nameColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle,
            )
        } else {
            // The top padding of two content paddings plus a pillar-row height leaves room for the
            // name that the overlay Box below draws on top of the grid.
            PillarRow(
                pillars = attachment.pillars,
                modifier =
                    Modifier
                        .padding(horizontal = rowVerticalSpacing + contentPadding)
                        .padding(
                            top = 2 * contentPadding + ChatCardDimens.pillarRowHeight,
                            bottom = contentPadding,
                        ),
                prefixLabel = true,
            )
            // matchParentSize makes this overlay take the size the grid produced without adding to
            // it, so the name sits in the reserved top band and ellipsizes within the chip's
            // width.
            Box(
                modifier =
                    Modifier
                        .matchParentSize()
                        .padding(start = rowVerticalSpacing, top = contentPadding, end = rowVerticalSpacing),
            ) {
                Text(
                    text = name,
                    modifier = Modifier.fillMaxWidth(),
                    color = nameColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle,
                )
            }
        }
        // The remove target is shifted right and up by this offset so it hangs over the card's
        // top-end corner. Its touch area is minTouchSize square, and the visible 12dp circle is
        // pinned to its top-end.
        val removeOffset = ChatCardDimens.removeButtonOffset
        Box(
            modifier =
                anchorTag(
                    "chat.profile.remove.",
                    tag,
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset(removeOffset, -removeOffset)
                        .size(minTouchSize)
                        .clickable(enabled = !processing, role = Role.Button, onClick = remove),
                ),
            contentAlignment = Alignment.TopEnd,
        ) {
            Box(
                modifier =
                    Modifier
                        .size(12.dp)
                        .background(colorResource(R.color.chat_focus_muted), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.almanac_close),
                    contentDescription = stringResource(R.string.chat_attachment_remove),
                    modifier = Modifier.size(rowVerticalSpacing),
                    tint = colorResource(R.color.provider_white),
                )
            }
        }
    }
}

// 合并缓存与档案行；名称或四柱缺失时交给 store 处理。
@Composable
fun resolveAttachment(
    archive: ChatArchiveAttachment,
    row: ArchiveRow?,
    preserveMemory: Boolean = false,
): ChatArchiveAttachment {
    val store = LocalChatArchive.current
    // The row is converted once and reused until a different row value arrives.
    val card = remember(row) { row?.toChatArchiveAttachment() }
    val remembered = store?.attachmentMemory?.get(archive.id)
    // The sources are merged in a fixed order: the incoming attachment first, then the store's
    // remembered copy, then the converted row.
    val resolved = archive.merge(remembered).merge(card)
    // A refresh is requested only when the caller opts in, a store exists, and the merged result
    // still lacks a name or pillars.
    if (preserveMemory && store != null && (resolved.name.isBlank() || resolved.pillars.isEmpty())) {
        // The effect is keyed on the store and id, so it fires once per attachment id, not on
        // every recomposition. Because it sits inside the condition, it leaves composition and is
        // cancelled once the data becomes complete.
        LaunchedEffect(store, resolved.id) {
            store.refresh(resolved)
        }
    }
    return resolved
}

@Composable
fun Modifier.cardModifier(): Modifier {
    val shape = RoundedCornerShape(ChatCardDimens.cornerRadius)
    return this
        .dropShadow(
            shape,
            Shadow(
                radius = ChatCardDimens.shadowRadius,
                color = colorResource(R.color.chat_composer_shadow),
                offset = ChatCardDimens.shadowOffset,
            ),
        )
        .background(colorResource(R.color.chat_profile_card), shape)
}
