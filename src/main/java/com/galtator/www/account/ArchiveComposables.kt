/*
 * Draws the account screen's archive picker as a full-screen dialog: a nickname field, a list of
 * profile rows that can be toggled on and off, and a cancel/confirm pair of pill buttons.
 * CreateArchiveDialog owns the state. The trimmed nickname feeds the list generator. Selected
 * profile ids are the source of truth and are turned back into rows for display and for choosing
 * between the create and save callbacks. ArchiveRowItem draws each list entry, CountHeader decides
 * whether the two buttons sit in a row or a column, and ArchiveButton draws each pill.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import data.rememberArchiveListGenerator
import profile.DefaultProfileBadge
import profile.ProfileAvatar
import app.ui.ActionHelpers.resolveProvider as rememberHaptics
import app.ui.AppTextStyles
import app.ui.ToggleOption as SelectionIndicator

// ── Archive Bottom Button ──────────────────────────────────────────────
/** Pill-shaped archive bottom button. */
@Composable
internal fun ArchiveButton(
    label: String,
    tag: String,
    enabled: Boolean,
    onClick: () -> Unit,
    contentDescription: String? = null,
    emphasis: Boolean = false,
) {
    // Disabled takes priority over emphasis, so a disabled emphasized button still gets the
    // disabled background rather than the premium one.
    val background = colorResource(
        when {
            !enabled -> R.color.disabled_button_background
            emphasis -> R.color.premium_button_background
            else -> R.color.page_background
        },
    )
    // Only the plain enabled style gets an outline; emphasized and disabled pills rely on their
    // fill colour alone.
    val border = if (enabled && !emphasis) {
        Modifier.border(1.dp, colorResource(R.color.navigation_border), CircleShape)
    } else {
        Modifier
    }
    // The outer Box carries the click handling, semantics and test tag, and it is at least
    // TouchHeight tall, so the touch target can be taller than the visible pill drawn on the Text
    // below.
    Box(
        modifier = Modifier
            .heightIn(min = ArchiveDimens.TouchHeight)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .then(if (contentDescription != null) Modifier.semantics { this.contentDescription = contentDescription } else Modifier)
            .testTag(tag),
        contentAlignment = Alignment.Center,
    ) {
        // Background, border and the 20dp horizontal padding sit on the Text itself, so the pill
        // hugs the label; CountHeader's width budget counts on that padding.
        Text(
            text = label,
            modifier = Modifier
                .background(background, CircleShape)
                .then(border)
                .heightIn(min = 32.dp)
                .padding(horizontal = 20.dp, vertical = 6.dp)
                .wrapContentHeight(),
            color = colorResource(
                if (enabled) R.color.text_primary else R.color.disabled_button_foreground,
            ),
            textAlign = TextAlign.Center,
            style = AppTextStyles.label.copy(fontWeight = FontWeight.Medium),
        )
    }
}

// ── Count Header ───────────────────────────────────────────────────────
/**
 * Places [first] and [second] side by side when both labels fit the available
 * width together with the gap, otherwise stacks them.
 */
@Composable
internal fun CountHeader(
    firstLabel: String,
    secondLabel: String,
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
) {
    // The labels are measured with the same style ArchiveButton uses, so the measured widths match
    // the text the buttons will draw.
    val measurer = rememberTextMeasurer()
    val style = AppTextStyles.label.copy(fontWeight = FontWeight.Medium)
    val labelsWidth = measurer.measure(firstLabel, style).size.width +
        measurer.measure(secondLabel, style).size.width
    val spacing = ArchiveDimens.VerticalSpacing
    // The 80dp covers the 20dp horizontal padding on both sides of each of the two pills, and the
    // spacing is the gap the Row puts between them. For example, with labels of 70px and 50px at
    // density 2, the Row is used only if the width is at least 120px + 160px + 2×spacing in px.
    val reservedPx = with(LocalDensity.current) { (80.dp + spacing).roundToPx() }
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ArchiveDimens.HorizontalPadding, vertical = spacing),
    ) {
        // The constraints are measured inside the horizontal padding, so the padding is already
        // excluded from maxWidth.
        if (constraints.maxWidth >= labelsWidth + reservedPx) {
            Row(horizontalArrangement = Arrangement.spacedBy(ArchiveDimens.VerticalSpacing)) {
                first()
                second()
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(ArchiveDimens.VerticalSpacing)) {
                first()
                second()
            }
        }
    }
}

// ── Archive List ───────────────────────────────────────────────────────
/** Renders one archive row with selection marker + care-badge. */
@Composable
internal fun ArchiveRowItem(
    row: ArchiveRow?,       // null renders the "all profiles" row
    selected: Boolean,
    tag: String,
    enabled: Boolean = true,
    showCareBadge: Boolean = false,
    horizontalPadding: Dp = ArchiveDimens.HorizontalPadding,
    onSelect: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // A null row is only a single line of text, so it needs just the touch height; profile
        // rows use the taller RowMinHeight to fit the avatar and the birth line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = if (row == null) ArchiveDimens.TouchHeight else RowMinHeight)
                .background(colorResource(if (selected) R.color.subtle_fill else R.color.page_background))
                .selectable(
                    selected = selected,
                    enabled = enabled,
                    role = if (showCareBadge) Role.Checkbox else Role.RadioButton,
                    onClick = onSelect,
                )
                .testTag(tag)
                .padding(horizontal = horizontalPadding, vertical = ArchiveDimens.VerticalSpacing),
            horizontalArrangement = Arrangement.spacedBy(ArchiveDimens.VerticalSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null row has no avatar, badges or indicator, only the "all profiles" title.
            if (row == null) {
                Text(
                    stringResource(R.string.content_all_profiles),
                    color = colorResource(R.color.text_primary),
                    style = AppTextStyles.displayStyle16,
                )
            } else {
                val profile = row.profile
                ProfileAvatar(row, 36.dp)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A blank or whitespace-only name falls back to the "my profile" string.
                        // With weight(1f, fill = false), a long name shrinks and ellipsizes, so
                        // the gender, default and care markers beside it stay visible.
                        Text(
                            text = profile.name.trim().ifEmpty { stringResource(R.string.today_my_profile) },
                            modifier = Modifier.weight(1f, fill = false),
                            color = colorResource(R.color.text_primary),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTextStyles.displayStyle16,
                        )
                        // These markers are optional and independent, so a row can show any
                        // combination, from none of them to all three.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Only 0 and 1 are known gender codes.
                            row.gender?.takeIf { it in 0..1 }?.let { g ->
                                Text(
                                    text = stringResource(if (g == 1) R.string.ob_male else R.string.ob_female),
                                    color = colorResource(R.color.text_secondary),
                                    style = AppTextStyles.caption,
                                )
                            }
                            if (profile.isDefault) {
                                DefaultProfileBadge()
                            }
                            if (row.isCarePerson) {
                                Icon(
                                    painter = painterResource(R.drawable.archive_heart_filled),
                                    contentDescription = stringResource(R.string.care_people_title),
                                    modifier = Modifier.size(12.dp),
                                    tint = colorResource(R.color.notification),
                                )
                            }
                        }
                    }
                    // Rows without a birth value simply have no second line; the row's minimum
                    // height keeps it from collapsing.
                    row.birth?.let { birth ->
                        Text(
                            text = birth.format(),
                            color = colorResource(R.color.text_secondary),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTextStyles.caption,
                        )
                    }
                }
                // The check indicator appears only in multi-select use, the same case that makes
                // the row announce itself as a Checkbox instead of a RadioButton.
                if (showCareBadge) {
                    Box(
                        modifier = Modifier.size(44.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        SelectionIndicator(selected)
                    }
                }
            }
        }
        // The divider is overlaid at the bottom of the Box rather than placed in the Row, so it
        // spans the full width regardless of horizontalPadding.
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = colorResource(R.color.list_divider),
        )
    }
}

/** Minimum height of a profile row. */
val RowMinHeight: Dp = 60.dp

// ── Create / Edit Archive Dialog ───────────────────────────────────────
/** Modal dialog hosting the create-archive flow. */
@Composable
internal fun CreateArchiveDialog(
    session: AccountSession,
    totalSeed: Int,
    rows: List<ArchiveRow>?,
    nicknameSeed: String? = null,
    canCreate: Boolean = false,
    selectionLimit: Int? = null,
    onDismiss: () -> Unit,
    onCreate: () -> Unit,
    onSave: () -> Unit = {},
    onClearConfirm: (Int) -> Unit = {},
    clearReminderKey: SidebarMultipleSelection? = null,
) {
    // The raw text is kept as typed; only the trimmed form further down reaches the generator and
    // the list-state key.
    var nickname by rememberSaveable { mutableStateOf("") }
    // Starts out holding the ids of the rows carried by clearReminderKey, or empty when there is
    // none. An ArrayList is used so the value can be saved and restored.
    var selectedIds by rememberSaveable {
        mutableStateOf(ArrayList(clearReminderKey?.initial.orEmpty().map { it.profile.id }))
    }
    // Remembers the row object for each id picked from the list, so the id can still be resolved
    // after that row leaves the current page. It uses remember, not rememberSaveable, so it starts
    // empty again after recreation while selectedIds is restored.
    val pickedRows = remember { mutableStateMapOf<String, ArchiveRow>() }
    val seedNickname = nickname.trim()
    // A new trimmed nickname gives a new generator, which also resets refreshState because it is
    // remembered against the generator.
    val generator = rememberArchiveListGenerator(session, totalSeed, seedNickname, rows = rows)

    val refreshState = remember(generator) { mutableStateOf(false) }
    // Reloads the list once a refresh was requested.
    LaunchedEffect(generator, refreshState.value) {
        // The flag is cleared only after refresh returns, so the progress bar below stays visible
        // for the whole reload.
        if (refreshState.value) {
            generator.refreshPages(false)
            refreshState.value = false
        }
    }

    val page = generator.currentPage
    // Default profiles move to the top. sortedWith is stable, so every other row keeps the order
    // the page gave it.
    val sortedRows = remember(page?.rows) {
        page?.rows.orEmpty().sortedWith(compareByDescending<ArchiveRow> { it.profile.isDefault })
    }
    // Every row that a selected id may point at, keyed by profile id.
    val rowsById: Map<String, ArchiveRow> = if (clearReminderKey == null) {
        remember(rows, page) {
            (rows.orEmpty() + page?.rows.orEmpty()).associateBy { it.profile.id }
        }
    } else {
        // In associateBy the last entry for an id wins, so page rows take precedence over rows,
        // and rows over the selection's own rows.
        val selectionRows = clearReminderKey.initial
        remember(selectionRows, rows, page) {
            (selectionRows + rows.orEmpty() + page?.rows.orEmpty()).associateBy { it.profile.id }
        }
    }
    // Keying on the trimmed nickname creates a fresh scroll state whenever the search text
    // changes, so a new result list starts at the top.
    val listState = key(seedNickname) { rememberLazyListState() }
    val scope = rememberCoroutineScope()
    val haptics = rememberHaptics()
    // Ids are looked up first in rowsById and then in pickedRows. An id found in neither is
    // dropped, so selectedRows can be shorter than selectedIds.
    val selectedRows = selectedIds.mapNotNull { id -> rowsById[id] ?: pickedRows[id] }

    // Back press closes the dialog only while canCreate is false, and taps outside never close it.
    // Every input below is also disabled while canCreate is true.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = !canCreate,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.page_background)),
        ) {
            // When nicknameSeed is given it appears only as a placeholder; the field's real value
            // still starts empty.
            TextField(
                value = nickname,
                onValueChange = { nickname = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !canCreate,
                placeholder = if (nicknameSeed != null) {
                    { Text(nicknameSeed) }
                } else {
                    null
                },
                singleLine = true,
            )
            if (refreshState.value) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            LazyColumn(state = listState, modifier = Modifier.weight(1f)) {
                items(sortedRows, key = { it.profile.id }) { row ->
                    val id = row.profile.id
                    ArchiveRowItem(
                        row = row,
                        selected = id in selectedIds,
                        tag = "archive_row_$id",
                        enabled = !canCreate,
                        showCareBadge = true,
                        onSelect = {
                            val next = ArrayList(selectedIds)
                            when {
                                // remove returns true only if the id was already selected, so a
                                // tap on a selected row deselects it without consulting the limit.
                                next.remove(id) -> selectedIds = next
                                // At the limit the selection is left unchanged and the limit is
                                // reported instead. For example, with a limit of 3 and three ids
                                // selected, tapping a fourth row calls onClearConfirm(3).
                                selectionLimit != null && next.size >= selectionLimit -> onClearConfirm(selectionLimit)
                                else -> {
                                    next.add(id)
                                    pickedRows[id] = row
                                    selectedIds = next
                                }
                            }
                        },
                    )
                }
            }
            val cancelLabel = stringResource(android.R.string.cancel)
            val confirmLabel = stringResource(android.R.string.ok)
            // The labels passed here must be the same strings the buttons display, or the
            // row-versus-column choice will be based on the wrong widths.
            CountHeader(
                firstLabel = cancelLabel,
                secondLabel = confirmLabel,
                first = {
                    ArchiveButton(
                        label = cancelLabel,
                        tag = "archive_dialog_cancel",
                        enabled = !canCreate,
                        onClick = onDismiss,
                    )
                },
                second = {
                    ArchiveButton(
                        label = confirmLabel,
                        tag = "archive_dialog_confirm",
                        enabled = !canCreate,
                        onClick = { if (selectedRows.isEmpty()) onCreate() else onSave() },
                        emphasis = true,
                    )
                },
            )
        }
    }
}
