/*
 * Shows an attachments popup menu just above an anchor on the screen. AttachmentScreen creates an
 * AccountDefaultsProvider, exposes it through LocalAccountDefaults and draws any PopupAnchorState
 * held in its menuState on top of its content. An AttachmentDialog inside that content measures
 * its own bounds and publishes a PopupAnchorState there while it is visible and enabled, then
 * removes it when it leaves composition. RelationSection sizes and places the menu inside the
 * screen's safe area, AttachmentsMenu draws the scrollable list, and AttachmentRow renders each
 * entry. Selections and dismissal reach the dialog's callbacks through the published state.
 */
package com.galtator.www.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import app.ui.AppTextStyles.titleStyle12
import theme.Corners
import kotlin.math.roundToInt

/**
 * Null by default, so an AttachmentDialog composed outside an AttachmentScreen never publishes a
 * menu; AttachmentScreen supplies the instance.
 */
internal val LocalAccountDefaults = staticCompositionLocalOf<AccountDefaultsProvider?> {
    null
}

/**
 * 附件菜单弹层：可滚动的档案、关系与技能条目。
 */
@Composable
internal fun AttachmentsMenu(
    state: PopupAnchorState,
    archiveLabel: String,
    relationLabel: String,
) {
    val menuBackground = colorResource(R.color.chat_attachment_menu_background)
    val scrollbarColor = colorResource(R.color.text_placeholder)
    val shape = RoundedCornerShape(Corners.Medium)
    // Shared by the scrolling Column, the drawn scrollbar and the bottom fade, so all three follow
    // the same scroll offset.
    val scrollState = rememberScrollState()
    val menuBorder = colorResource(R.color.chat_composer_border)
    Box(
        modifier =
            Modifier
                .clip(shape)
                .background(menuBackground)
                .border(MenuDimens.Border, menuBorder, shape)
                // Swallow taps so they do not reach the dismiss layer behind the menu.
                .pointerInput(Unit) { detectTapGestures { } }
                .testTag("chat.attachments.menu")
                .drawWithContent {
                    drawContent()
                    // Thin scroll indicator along the trailing edge.
                    if (scrollState.maxValue > 0) {
                        val viewport = size.height
                        // Thumb length is the visible fraction of the whole content: with a 300 px
                        // viewport and maxValue 600, the content is 900 px and the thumb is 100 px
                        // tall.
                        val thumbHeight = viewport * viewport / (viewport + scrollState.maxValue)
                        // The thumb moves along the track left over by its own height, in
                        // proportion to scroll progress; at value 300 of 600 in the example, top =
                        // (300 − 100) × 0.5 = 100 px.
                        val thumbTop = (viewport - thumbHeight) * scrollState.value / scrollState.maxValue
                        val thumbWidth = 2.dp.toPx()
                        drawRect(
                            color = scrollbarColor,
                            topLeft = Offset(size.width - thumbWidth, thumbTop),
                            size = Size(thumbWidth, thumbHeight),
                        )
                    }
                },
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(horizontal = MenuDimens.Item, vertical = MenuDimens.VerticalPadding),
        ) {
            // Archive and relation rows are enabled from state.dismissible, which AttachmentDialog
            // fills from canAttach; their clicks go to endSlot and style respectively.
            AttachmentRow(
                label = archiveLabel,
                testTag = "chat.attachments.archive",
                enabled = state.dismissible,
                onClick = state.endSlot,
            )
            AttachmentRow(
                label = relationLabel,
                testTag = "chat.attachments.relationship",
                enabled = state.dismissible,
                icon = R.drawable.chat_attachment_file,
                onClick = state.style,
            )
            // The divider separates the two fixed rows from the skills and is left out when there
            // are no skills.
            if (state.items.isNotEmpty()) {
                HorizontalDivider(
                    thickness = MenuDimens.Border,
                    color = colorResource(R.color.navigation_border),
                )
            }
            // Skill rows are always enabled and pass the skill's icon string as subtitle, so
            // AttachmentRow draws an AttachmentGlyph instead of a drawable.
            state.items.forEach { skill ->
                AttachmentRow(
                    label = skill.label,
                    testTag = "chat.attachments.skill.${skill.id}",
                    enabled = true,
                    subtitle = skill.icon,
                    onClick = { state.onSkillSelected(skill) },
                )
            }
        }
        // Fade at the bottom edge while more entries can be scrolled into view.
        if (scrollState.canScrollForward) {
            // Transparent-to-background gradient one Item tall over the last visible rows; it
            // disappears once canScrollForward turns false at the end of the list.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(MenuDimens.Item)
                    .background(
                        Brush.verticalGradient(
                            listOf(menuBackground.copy(alpha = 0f), menuBackground),
                        ),
                    ),
            )
        }
    }
}

/**
 * Sizes the menu and places it just above state.position, inside the container whose root bounds
 * arrive as anchor. Width is the smallest of the widest label plus padding, icon and gap,
 * MaxWidth, and 70% of the available width; height is capped by the space above the anchor and by
 * MaxHeight.
 */
@Composable
internal fun RelationSection(
    state: PopupAnchorState,
    anchor: Rect,
    modifier: Modifier,
) {
    val density = LocalDensity.current
    val relativeAnchor = state.position.translate(-anchor.topLeft)
    // Subtracting two gaps here and capping menuHeight by it keeps y = top − gap − height at least
    // one gap below the container top; nothing is drawn when either space is not positive.
    val availableHeight = with(density) { relativeAnchor.top.toDp() } - MenuDimens.Gap * 2
    val availableWidth = with(density) { anchor.width.toDp() } - MenuDimens.Gap * 2
    if (availableHeight <= 0.dp || availableWidth <= 0.dp) {
        return
    }
    val labels = arrayOf(
        stringResource(R.string.chat_attachment_profile_title),
        stringResource(R.string.relation_result_breadcrumb_title),
    )
    val textStyle = titleStyle12.copy(fontWeight = FontWeight.Medium)
    val textMeasurer = rememberTextMeasurer()
    // The two fixed labels are always present, so maxOf below never runs on an empty list.
    val menuLabels = listOf(*labels) + state.items.map { it.label }
    val widestLabel = remember(menuLabels, textStyle, textMeasurer) {
        menuLabels.maxOf { textMeasurer.measure(text = it, style = textStyle).size.width }
    }
    // Padding on both sides, the widest label, the leading icon and the gap between them.
    val contentWidth = MenuDimens.Item * 2 + with(density) { widestLabel.toDp() } + MenuDimens.Icon + MenuDimens.Gap
    // Example: contentWidth 180 dp with 200 dp available gives a 140 dp cap; if MaxWidth is
    // larger, the menu is 140 dp wide and the longest label gets less room in its weighted Text.
    val menuWidth = minOf(contentWidth, minOf(MenuDimens.MaxWidth, availableWidth * 0.7f))
    val menuHeight = minOf(availableHeight, MenuDimens.MaxHeight)
    // Keyed on relativeAnchor as well, so the captured placement is rebuilt whenever the anchor or
    // the container moves.
    val measurePolicy = remember(menuWidth, menuHeight, relativeAnchor) {
        MeasurePolicy { measurables, constraints ->
            val widthPx = menuWidth.roundToPx()
            val placeables = measurables.map {
                // Each child is forced to exactly menuWidth and may be no taller than menuHeight,
                // so the menu's own scrolling takes over once its content is longer.
                it.measure(
                    Constraints(
                        minWidth = widthPx,
                        maxWidth = widthPx,
                        maxHeight = menuHeight.roundToPx(),
                    ),
                )
            }
            // The layout fills the container, so the placement coordinates below are relative to
            // the container.
            layout(constraints.maxWidth, constraints.maxHeight) {
                val gap = MenuDimens.Gap.roundToPx()
                // x follows the anchor's left edge, clamped between one gap and the container
                // width minus menu width and gap; with a 400 px container, a 200 px menu, an 8 px
                // gap and anchor left 300, x becomes 192. The inner maxOf keeps the range valid
                // when the menu leaves no room.
                placeables.forEach { placeable ->
                    // Place the menu just above the anchor, kept inside the container.
                    val x = relativeAnchor.left.roundToInt()
                        .coerceIn(gap, maxOf(gap, constraints.maxWidth - placeable.width - gap))
                    // The menu's bottom edge sits one gap above the anchor's top.
                    val y = relativeAnchor.top.roundToInt() - gap - placeable.height
                    placeable.place(x, y)
                }
            }
        }
    }
    Layout(
        content = {
            AttachmentsMenu(
                state = state,
                archiveLabel = labels[0],
                relationLabel = labels[1],
            )
        },
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

/**
 * One menu entry: a clickable row at least MenuDimens.Row tall. When enabled is false, the glyph
 * and label switch to the disabled foreground colour and the row ignores clicks.
 */
@Composable
internal fun AttachmentRow(
    label: String,
    testTag: String,
    enabled: Boolean,
    onClick: () -> Unit,
    icon: Int = R.drawable.chat_attachment_telescope,
    subtitle: String = "",
) {
    val contentColor = colorResource(
        if (enabled) R.color.text_primary else R.color.disabled_button_foreground,
    )
    val iconColor = colorResource(
        if (enabled) R.color.guidance_selected_text else R.color.disabled_button_foreground,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = MenuDimens.Row)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .testTag(testTag)
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(MenuDimens.Gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A non-blank subtitle is drawn as text by AttachmentGlyph; otherwise the icon drawable is
        // shown, which defaults to the telescope.
        if (!subtitle.isBlank()) {
            AttachmentGlyph(
                subtitle,
                Modifier.size(MenuDimens.Icon),
                iconColor,
            )
        } else {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(MenuDimens.Icon),
                tint = iconColor,
            )
        }
        // weight(1f) gives the label all the width left after the icon and the gap.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = contentColor,
            fontWeight = FontWeight.Medium,
            style = titleStyle12,
        )
    }
}

/**
 * Wraps content and, while visible and enabled, publishes a PopupAnchorState to the nearest
 * AttachmentScreen's provider, anchored at the content's root bounds.
 */
@Composable
internal fun AttachmentDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    chooseProfiles: () -> Unit,
    chooseReport: () -> Unit,
    skills: ArrayList<ComposerSlice>,
    chooseSkill: (ComposerSlice) -> Unit,
    canAttach: Boolean,
    enabled: Boolean,
    content: @Composable () -> Unit,
) {
    val accountDefaults = LocalAccountDefaults.current
    val menuAnchor = remember { mutableStateOf(Rect.Zero) }
    // The bounds stay Rect.Zero, which is empty, until the first layout, so the menu waits for a
    // measured anchor.
    Box(modifier = Modifier.onGloballyPositioned { menuAnchor.value = it.boundsInRoot() }) {
        content()
    }
    // If the dialog is visible but disabled, the caller is asked to dismiss, so the visible flag
    // is reset instead of staying on while the check below hides the menu.
    LaunchedEffect(visible, enabled) {
        if (visible && !enabled) {
            onDismiss()
        }
    }
    if (accountDefaults != null && visible && enabled && !menuAnchor.value.isEmpty) {
        // These wrappers let the lambdas in the published state call the latest callbacks without
        // restarting the effect on every recomposition.
        val currentOnDismiss by rememberUpdatedState(onDismiss)
        val currentChooseProfiles by rememberUpdatedState(chooseProfiles)
        val currentChooseReport by rememberUpdatedState(chooseReport)
        val currentChooseSkill by rememberUpdatedState(chooseSkill)
        // A new PopupAnchorState is published whenever the provider, the anchor bounds, canAttach
        // or skills change. Leaving this branch, for example when visible turns false, disposes
        // it.
        DisposableEffect(accountDefaults, menuAnchor.value, canAttach, skills) {
            val menu = PopupAnchorState(
                position = menuAnchor.value,
                dismissible = canAttach,
                items = skills,
                onDismiss = { currentOnDismiss() },
                endSlot = { currentChooseProfiles() },
                style = { currentChooseReport() },
                onSkillSelected = { currentChooseSkill(it) },
            )
            accountDefaults.menuState.value = menu
            onDispose {
                // The slot is cleared only if it still holds this instance, so a menu published by
                // another caller through the same provider is left in place.
                if (accountDefaults.menuState.value === menu) {
                    accountDefaults.menuState.value = null
                }
            }
        }
    }
}

/**
 * Hosts the provider for descendant AttachmentDialogs and draws the current menu, with its dismiss
 * layer, above the content.
 */
@Composable
internal fun AttachmentScreen(
    content: @Composable () -> Unit,
) {
    val accountDefaults = remember { AccountDefaultsProvider() }
    Box(modifier = Modifier.fillMaxSize()) {
        CompositionLocalProvider(LocalAccountDefaults provides accountDefaults) {
            content()
        }
        val menu = accountDefaults.menuState.value
        if (menu != null) {
            // While a menu is shown, system back calls the menu's onDismiss.
            BackHandler(onBack = menu.onDismiss)
            // The overlay is inset by the safe-drawing insets, so the container that bounds the
            // menu leaves out system bars, cutouts and the keyboard.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .windowInsetsPadding(WindowInsets.safeDrawing),
            ) {
                val containerBounds = remember { mutableStateOf(Rect.Zero) }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .onGloballyPositioned { containerBounds.value = it.boundsInRoot() },
                ) {
                    // The menu is drawn only once the measured container bounds overlap the anchor
                    // rectangle.
                    if (menu.position.overlaps(containerBounds.value)) {
                        // The full-size tap layer below the menu calls the latest onDismiss;
                        // AttachmentsMenu consumes taps on the menu itself, so they never reach
                        // this layer.
                        val currentOnDismiss by rememberUpdatedState(menu.onDismiss)
                        // Tapping outside the menu dismisses it.
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .pointerInput(Unit) { detectTapGestures { currentOnDismiss() } },
                        )
                        // Container bounds are passed as anchor so RelationSection can convert the
                        // menu's root-coordinate position into this box's coordinates.
                        RelationSection(
                            state = menu,
                            anchor = containerBounds.value,
                            modifier = Modifier.matchParentSize(),
                        )
                    }
                }
            }
        }
    }
}
