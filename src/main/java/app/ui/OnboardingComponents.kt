/*
 * Shared Compose building blocks for onboarding and the main shell: option indicators, a language
 * picker, the bottom navigation bar with its pulsing ask button, a swipe-to-reveal delete row, a
 * themed menu and a themed switch. The navigation pieces nest: NavigationBar owns haptics and
 * filters out re-selection, NavigationSelectionBar lays out one TabItem per MainTab and slides a
 * highlight under the chosen one, and NavigationAskButton tints its ring from
 * doubleRingBrightness. The language picker and currentAppLanguage form a loop: choosing a
 * language sets the application locales, and the screen then reads the selection back from the
 * configuration's first locale.
 */
package app.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.galtator.www.MainActivity
import com.galtator.www.R
import com.galtator.www.account.AccountComposables2
import com.galtator.www.account.HeaderBar
import com.galtator.www.account.PageBackHandler
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Ten string resource ids addressed by index 0 to 9; any other index throws
 * ArrayIndexOutOfBoundsException.
 */
val cycleStems = intArrayOf(
    R.string.cycle_stem_0, R.string.cycle_stem_1, R.string.cycle_stem_2, R.string.cycle_stem_3,
    R.string.cycle_stem_4, R.string.cycle_stem_5, R.string.cycle_stem_6, R.string.cycle_stem_7,
    R.string.cycle_stem_8, R.string.cycle_stem_9,
)

/**
 * Twelve string resource ids addressed by index 0 to 11, so this table is two entries longer than
 * cycleStems.
 */
val cycleBranches = intArrayOf(
    R.string.cycle_branch_0, R.string.cycle_branch_1, R.string.cycle_branch_2, R.string.cycle_branch_3,
    R.string.cycle_branch_4, R.string.cycle_branch_5, R.string.cycle_branch_6, R.string.cycle_branch_7,
    R.string.cycle_branch_8, R.string.cycle_branch_9, R.string.cycle_branch_10, R.string.cycle_branch_11,
)

// Pulsing brightness for the ask button ring; only runs while the screen is resumed.
@Composable
fun doubleRingBrightness(anim: Boolean): Float {
    // Observed as state, so a pause or resume recomposes the caller and starts or drops the
    // transition below.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // The early return skips creating the infinite transition, so a disabled button or a screen
    // that is not resumed runs no animation frames and shows the resting value 0.
    if (!anim || !lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) return 0f
    val easing = CubicBezierEasing(0.37f, 0f, 0.63f, 1f)
    val infinite = rememberInfiniteTransition(label = "Double ring")
    // Both end values are 0, so the keyframes shape each cycle: 0 at 0 ms, 1 at 1100 ms, and back
    // to 0 at 2200 ms. For example, at 550 ms the eased value is about 0.5.
    return infinite.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 2200
                0f at 0 using easing
                1f at 1100 using easing
            },
        ),
        label = "Brightness",
    ).value
}

/**
 * Round 16 dp selection indicator: a filled circle with a check mark when selected, otherwise an
 * outlined ring.
 */
@Composable
fun ToggleOption(selected: Boolean, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The disabled colour takes precedence over selection, so a selected but disabled option is
    // still drawn filled, in the disabled colour.
    val border = when {
        !enabled -> colorResource(R.color.disabled_button_foreground)
        selected -> colorResource(R.color.brand)
        else -> colorResource(R.color.text_secondary)
    }
    val indicator = if (selected) {
        Modifier.background(border, CircleShape)
    } else {
        Modifier.border(1.dp, border, CircleShape)
    }
    Box(
        modifier
            .size(16.dp)
            .then(indicator),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Icon(
                painterResource(R.drawable.relation_check),
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = colorResource(R.color.provider_white),
            )
        }
    }
}

/**
 * Circular card whose content receives a modifier sized to the card minus 8 dp. For example, size
 * 48.dp gives the content 40.dp, leaving a 4 dp margin inside the gold border.
 */
@Composable
fun ZodiacCard(size: Dp, modifier: Modifier = Modifier, content: @Composable (Modifier) -> Unit) {
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(colorResource(R.color.warm_background))
            .border(0.5.dp, colorResource(R.color.accent_gold), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        content(Modifier.size(size - 8.dp))
    }
}

/**
 * Full-screen radio list of every AppLanguage, with the current one highlighted. Tags are built as
 * optionTagPrefix + "." + language code.
 */
@Composable
fun LanguageScreen(
    screenTag: String,
    optionTagPrefix: String,
    backTag: String,
    back: () -> Unit,
) {
    // Read from the configuration, not from stored state, so the highlight follows whatever locale
    // is actually applied after the locale change below.
    val current = currentAppLanguage()
    val pageBackground = colorResource(R.color.page_background)
    PageBackHandler(back)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(pageBackground)
            .systemBarsPadding()
            .testTag(screenTag),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HeaderBar(back, stringResource(R.string.ob_language), false, backTag = backTag)
        Column(
            modifier = Modifier
                .widthIn(max = 680.dp)
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, end = 20.dp, bottom = 14.dp)
                .selectableGroup(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            AppLanguage.entries.forEach { language ->
                val selected = language == current
                val textColor = colorResource(if (selected) R.color.accent_amber else R.color.text_primary)
                val borderColor = colorResource(if (selected) R.color.accent_amber else R.color.ob_input_border)
                val background = if (selected) colorResource(R.color.warm_background) else pageBackground
                // Keyed on selected and language so the lambda is rebuilt when the selection
                // moves. Tapping the option that is already selected does nothing.
                val choose: () -> Unit = remember(selected, language) {
                    {
                        if (!selected) {
                            // Applies the choice as application-wide locales through AppCompat;
                            // the new configuration then flows back into currentAppLanguage.
                            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language.code))
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clip(CircleShape)
                        .background(background)
                        .border(1.dp, borderColor, CircleShape)
                        .selectable(
                            selected = selected,
                            role = Role.RadioButton,
                            onClick = ActionHelpers.rememberAction(!selected, choose),
                        )
                        .testTag(optionTagPrefix + "." + language.code)
                        .padding(14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        language.displayName,
                        color = textColor,
                        textAlign = TextAlign.Center,
                        style = OptionTextStyle,
                    )
                }
            }
        }
    }
}

/**
 * Bottom bar that puts the tab selector and the ask button side by side, centred and width-capped.
 */
@Composable
internal fun NavigationBar(
    selection: MainTab,
    onSelect: (MainTab) -> Unit,
    onAsk: () -> Unit,
) {
    val haptic = ActionHelpers.resolveProvider()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = NavBarHorizontalPadding),
        contentAlignment = Alignment.Center,
    ) {
        // The cap is the selector's maximum plus the spacing and the fixed ask button, so on wide
        // screens the weighted selector stops at NavSelectionMaxWidth.
        Row(
            modifier = Modifier
                .widthIn(max = NavSelectionMaxWidth + NavItemSpacing + AskButtonSize)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(NavItemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Re-tapping the tab that is already selected gives no haptic feedback and no onSelect
            // call. The lambda is keyed on selection, so the comparison always uses the current
            // tab.
            val onTabSelect: (MainTab) -> Unit = remember(selection, haptic, onSelect) {
                { tab ->
                    if (tab != selection) {
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        onSelect(tab)
                    }
                }
            }
            NavigationSelectionBar(
                selection = selection,
                onSelect = onTabSelect,
                modifier = Modifier.weight(1f),
            )
            NavigationAskButton(onAsk)
        }
    }
}

/**
 * Pill-shaped tab strip: equal-width tabs with a highlight placed by padding instead of by
 * measuring each tab.
 */
@Composable
fun NavigationSelectionBar(
    selection: MainTab,
    onSelect: (MainTab) -> Unit,
    modifier: Modifier,
) {
    val shadowColor = colorResource(R.color.navigation_shadow)
    val selectionFill = colorResource(R.color.navigation_selection)
    val selectionBorder = colorResource(R.color.navigation_selection_border)
    BoxWithConstraints(
        modifier = modifier
            .shadow(9.dp, CircleShape, ambientColor = shadowColor, spotColor = shadowColor)
            .background(colorResource(R.color.navigation_background), CircleShape)
            .border(1.dp, colorResource(R.color.navigation_border), CircleShape)
            .padding(horizontal = NavBarInnerHorizontalPadding, vertical = NavBarInnerVerticalPadding)
            .selectableGroup(),
    ) {
        val tabCount = MainTab.entries.size
        // maxWidth is measured inside the horizontal inner padding, so tabWidth matches each
        // weight(1f) TabItem in the Row below.
        val tabWidth = maxWidth / tabCount
        // Highlight behind the selected tab.
        Box(
            Modifier
                .matchParentSize()
                .padding(
                    start = tabWidth * selection.ordinal,
                    end = tabWidth * (tabCount - 1 - selection.ordinal),
                )
                .clip(CircleShape)
                .background(selectionFill)
                .border(1.dp, selectionBorder, CircleShape),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Iterates MainTab.entries in the same order the highlight uses via ordinal, so the
            // highlight and the tabs stay aligned.
            MainTab.entries.forEach { tab ->
                TabItem(
                    tab = tab,
                    selected = tab == selection,
                    onClick = { onSelect(tab) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * One tab: an icon and a label in a column, with selected and inactive colours and a bolder label
 * when selected.
 */
@Composable
fun TabItem(
    tab: MainTab,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Selected tabs tint the icon and the label from separate colours; inactive tabs share one
    // colour for both.
    val color = colorResource(
        if (selected) R.color.tab_selected_icon else R.color.tab_inactive_text
    )
    val textColor = colorResource(
        if (selected) R.color.tab_selected_text else R.color.tab_inactive_text
    )
    // Clipped to a circle before selectable, so the press ripple stays inside the pill. The Tab
    // role lets accessibility services report the selection.
    Column(
        modifier = modifier
            .heightIn(min = TabMinHeight)
            .clip(CircleShape)
            .selectable(selected = selected, role = Role.Tab, onClick = onClick)
            .testTag(tab.testTag)
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(NavLabelSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(tab.iconRes),
            contentDescription = null,
            modifier = Modifier.size(NavIconSize),
            colorFilter = ColorFilter.tint(color),
        )
        Text(
            stringResource(tab.labelRes),
            color = textColor,
            textAlign = TextAlign.Center,
            style = TabLabelTextStyle.copy(
                fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
                letterSpacing = 0.42.sp,
            ),
        )
    }
}

/**
 * Fixed-width ask button whose ring icon pulses between two colours while it is enabled.
 */
@Composable
fun NavigationAskButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    tag: String = "navigation.ask",
    modifier: Modifier = Modifier,
) {
    val shadowColor = colorResource(R.color.navigation_shadow)
    // Brightness stays 0 when disabled or not resumed, so the ring then rests at the first colour,
    // accent_gold.
    val brightness = doubleRingBrightness(enabled)
    // Linear blend: brightness 0.5 gives the midpoint between accent_gold and navigation_ask_core.
    val ringColor = lerp(
        colorResource(R.color.accent_gold),
        colorResource(R.color.navigation_ask_core),
        brightness,
    )
    // The shadow comes before the clip so it is drawn outside the circle; the clickable comes
    // after the clip so the ripple is circular. A disabled button is dimmed to 60 % and ignores
    // taps.
    Column(
        modifier = modifier
            .width(AskButtonSize)
            .heightIn(min = AskButtonSize)
            .alpha(if (enabled) 1f else 0.6f)
            .shadow(9.dp, CircleShape, ambientColor = shadowColor, spotColor = shadowColor)
            .clip(CircleShape)
            .background(colorResource(R.color.navigation_ask_background))
            .border(1.dp, colorResource(R.color.navigation_ask_border), CircleShape)
            .clickable(enabled = enabled, role = Role.Button, onClick = ActionHelpers.rememberAction(action = onClick))
            .testTag(tag)
            .padding(horizontal = 3.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(NavLabelSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(R.drawable.brand_ring),
            contentDescription = null,
            modifier = Modifier.size(NavIconSize),
            colorFilter = ColorFilter.tint(ringColor),
        )
        Text(
            stringResource(R.string.tab_ask),
            color = colorResource(R.color.provider_white),
            textAlign = TextAlign.Center,
            style = AskLabelTextStyle.copy(fontWeight = FontWeight.Bold),
        )
    }
}

/**
 * Row that slides left to reveal a fixed-width delete button. The parent controls the reveal
 * through revealed and onRevealChange, while the user can also drag it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SwipeToDeleteRow(
    label: String,
    tag: String,
    enabled: Boolean,
    revealed: Boolean,
    onRevealChange: (Boolean) -> Unit,
    onDelete: () -> Unit,
    onOpen: () -> Unit,
    backgroundRes: Int = R.color.notification,
    content: @Composable (Modifier, () -> Unit) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val revealWidth = 64.dp
    // Anchors are in pixels. At a density of 2.75, 64 dp becomes 176 px, so the revealed anchor is
    // at -176.
    val revealOffset = with(LocalDensity.current) { revealWidth.toPx() }
    // Two anchors: closed at 0, revealed when dragged left by the delete button's width.
    val dragState = remember(revealOffset) {
        // Keyed on revealOffset, so a density change rebuilds the state and the row starts closed
        // again.
        AnchoredDraggableState(
            initialValue = false,
            anchors = DraggableAnchors {
                false at 0f
                true at -revealOffset
            },
        )
    }
    // settledValue changes only once a drag or animation comes to rest, so the effects below are
    // not triggered mid-swipe.
    val isRevealed = dragState.settledValue
    val haptic = ActionHelpers.resolveProvider()
    val delete = ActionHelpers.rememberAction(action = onDelete)
    // Reports each settled reveal state to the parent, including the initial false on first
    // composition. A long-press haptic plays when the row comes to rest open. Nothing is reported
    // while disabled.
    LaunchedEffect(isRevealed) {
        if (enabled) {
            if (isRevealed) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onRevealChange(isRevealed)
        }
    }
    // Pushes the parent's revealed flag into the drag state. Disabling forces the row closed, and
    // the animation is skipped when the row is already at the target.
    LaunchedEffect(revealed, enabled) {
        val target = enabled && revealed
        if (dragState.currentValue != target) dragState.animateTo(target)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clipToBounds()
            .anchoredDraggable(dragState, Orientation.Horizontal, enabled = enabled),
    ) {
        Box(
            modifier = Modifier.matchParentSize(),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // The delete button is clickable and tagged only when the row has settled open and the
            // parent agrees it is revealed, so a half-open or closing row cannot delete.
            val deleteActive = enabled && isRevealed && revealed
            val deleteModifier = if (deleteActive) {
                Modifier
                    .clickable(role = Role.Button, onClick = delete)
                    .testTag(tag)
            } else {
                Modifier
            }
            Box(
                modifier = Modifier
                    .width(revealWidth)
                    .fillMaxHeight()
                    .background(colorResource(backgroundRes))
                    .then(deleteModifier),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painterResource(R.drawable.archive_delete),
                    contentDescription = if (deleteActive) label else null,
                    modifier = Modifier.size(19.dp),
                    tint = colorResource(R.color.provider_white),
                )
            }
        }
        // While enabled, screen-reader users get a custom action labelled with label that deletes
        // without swiping.
        var contentModifier: Modifier = Modifier
        if (enabled) {
            contentModifier = contentModifier.semantics {
                customActions = listOf(
                    CustomAccessibilityAction(label) {
                        delete()
                        true
                    }
                )
            }
        }
        // The caller applies this modifier to its content; the offset lambda reads the drag offset
        // during placement, so dragging moves the content without recomposing. The second argument
        // is the caller's tap handler.
        content(
            Modifier
                .offset { IntOffset(dragState.requireOffset().roundToInt(), 0) }
                .then(contentModifier),
            {
                // A tap on an open row closes it; a tap on a closed row calls onOpen.
                if (isRevealed) {
                    scope.launch { dragState.animateTo(false) }
                } else {
                    onOpen()
                }
            },
        )
    }
}

/**
 * Shows the account settings screen, using the channels held by the activity.
 */
@Composable
internal fun AccountBanner(activity: MainActivity) {
    AccountComposables2.AccountSettingsScreen(
        oauthChannel = activity.oauthChannel,
        paymentChannel = activity.paymentChannel,
    )
}

/**
 * Menu-style popup used as a confirmation surface: shown while visible is true and, by default,
 * offset 6 dp below its anchor.
 */
@Composable
internal fun ConfirmDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 6.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Zero tonal elevation keeps the container the plain page colour, and the thin border and 6 dp
    // shadow separate it from the page.
    DropdownMenu(
        expanded = visible,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        offset = offset,
        shape = RoundedCornerShape(MenuCornerRadius),
        containerColor = colorResource(R.color.page_background),
        tonalElevation = 0.dp,
        shadowElevation = 6.dp,
        border = BorderStroke(0.5.dp, colorResource(R.color.archive_control_border)),
        content = content,
    )
}

/**
 * Material 3 switch restyled with app colours and no track borders.
 */
@Composable
internal fun ThemedSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Passing an empty thumbContent instead of null makes Material 3 draw the thumb at full size
    // in both states, with no icon inside.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        thumbContent = {},
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorResource(R.color.provider_white),
            checkedTrackColor = colorResource(R.color.accent_amber),
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = colorResource(R.color.provider_white),
            uncheckedTrackColor = colorResource(R.color.disabled_button_background),
            uncheckedBorderColor = Color.Transparent,
            disabledCheckedThumbColor = colorResource(R.color.provider_white).copy(alpha = 0.8f),
            disabledCheckedTrackColor = colorResource(R.color.accent_amber).copy(alpha = 0.4f),
            disabledCheckedBorderColor = Color.Transparent,
            disabledUncheckedThumbColor = colorResource(R.color.provider_white).copy(alpha = 0.75f),
            disabledUncheckedTrackColor = colorResource(R.color.subtle_fill),
            disabledUncheckedBorderColor = Color.Transparent,
        ),
    )
}

// Language matching the first locale of the current configuration.
@Composable
fun currentAppLanguage(): AppLanguage {
    // Only the first locale is used. With a locale list such as French then English, French is
    // passed to AppLanguage.fromLocale.
    val locale: Locale = LocalConfiguration.current.locales[0]
    return AppLanguage.fromLocale(locale)
}
