/*
 * Builds the Compose invite screen: a banner with a share button, the invite code, reward text, a
 * step-by-step flow, invite statistics and notes. InviteDetails is the entry point. It passes the
 * copy and share callbacks down and computes one large-font flag, which InviteFlowSection and
 * StatisticsSection use to choose between side-by-side and stacked layouts. SectionWithTitle gives
 * each block the same icon-and-heading header, and IconImage and ActionButton are shared widgets.
 * The helpers keep no state of their own; colors and strings are read from resources on each
 * composition.
 */
package com.galtator.www.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider as MaterialDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import java.text.NumberFormat
import theme.Corners.card as CardCornerRadius
import app.ui.FontStyles
import app.ui.rememberClickHandler

/**
 * Gap used between items in sections, step rows and statistics columns.
 */
val ItemSpacing = 14.dp
/**
 * Besides padding, this value sets both the box width and the icon size of the arrow drawn by
 * TodayGuidance.
 */
val HorizontalPadding = 16.dp

/**
 * Draws a small arrow centered in a box one HorizontalPadding wide and of the given height.
 * StepList places it between steps with a height of 36dp and the rotation passed down, which is 0
 * from InviteFlowSection. The icon has no content description, so screen readers skip it.
 */
@Composable
fun TodayGuidance(
    rotation: Float,
    height: Dp,
) {
    Box(
        modifier = Modifier
            .width(HorizontalPadding)
            .height(height),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.today_guidance_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(HorizontalPadding)
                .rotate(rotation),
            tint = colorResource(R.color.text_secondary),
        )
    }
}

@Composable
fun InviteBanner(
    onShareClick: () -> Unit,
) {
    // English uses the smaller title style and drops the description. Other locales show the
    // larger headline plus the description text.
    val isEn = localeTag() == "en"
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 200.dp)
            .clip(RoundedCornerShape(CardCornerRadius))
            .background(colorResource(R.color.provider_white)),
        contentAlignment = Alignment.Center,
    ) {
        // matchParentSize lets the image fill whatever size the text column gives the box (at
        // least 200dp tall) without affecting that size. Crop trims the image rather than
        // distorting it.
        Image(
            painter = painterResource(id = R.drawable.invite_banner),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )
        // Caps the content width at 360dp so the text and button don't stretch across wide
        // screens.
        Column(
            modifier = Modifier
                .padding(22.dp)
                .widthIn(max = 360.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(ItemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val textColor = colorResource(R.color.text_primary)
            Text(
                text = stringResource(R.string.invite_title),
                modifier = Modifier.semantics { heading() },
                color = textColor,
                textAlign = TextAlign.Center,
                style = if (isEn) FontStyles.titleStyle() else FontStyles.headlineStyle(),
            )
            if (!isEn) {
                Text(
                    text = stringResource(R.string.invite_description),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = FontStyles.bodyStyle,
                )
            }
            ActionButton(
                label = stringResource(R.string.invite_share),
                tag = "invite.share",
                click = onShareClick,
                modifier = Modifier.fillMaxWidth(),
                icon = R.drawable.archive_share,
            )
        }
    }
}

/**
 * A pill-shaped button built from a Row rather than a Material button, so colors, border, loading
 * state and test tag are all set here.
 */
@Composable
fun ActionButton(
    label: String,
    tag: String,
    click: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    outlined: Boolean = false,
    premium: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    borderColorRes: Int = R.color.chat_composer_border,
) {
    // Outlined buttons are always transparent, even when disabled. Otherwise, disabled takes
    // priority over premium.
    val containerColor = if (outlined) {
        Color.Transparent
    } else {
        colorResource(
            if (!enabled) {
                R.color.disabled_button_background
            } else if (premium) {
                R.color.premium_button_background
            } else {
                R.color.text_primary
            }
        )
    }
    // Traced cases: enabled, filled and non-premium gives white content on text_primary. Enabled
    // premium gives text_primary on the premium background. Enabled outlined gives text_primary on
    // transparent with a border. Any disabled button uses the disabled foreground.
    val contentColor = colorResource(
        when {
            !enabled -> R.color.disabled_button_foreground
            !premium && !outlined -> R.color.provider_white
            else -> R.color.text_primary
        }
    )
    val borderModifier = if (outlined) {
        Modifier.border(1.dp, colorResource(borderColorRes), CircleShape)
    } else {
        Modifier
    }
    // Modifier order matters. clip comes before background so the fill is circular, and the border
    // is drawn over the fill. clickable sits before padding, so the padded area also takes taps,
    // and the ripple stays inside the clip.
    Row(
        modifier = modifier
            .heightIn(min = 48.dp)
            .clip(CircleShape)
            .background(containerColor)
            .then(borderModifier)
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = rememberClickHandler(onClick = click),
            )
            .testTag(tag)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // loading only changes what is shown: the spinner replaces the icon. Whether clicks are
        // accepted depends on enabled alone.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = contentColor,
                strokeWidth = 2.dp,
            )
        } else if (icon != null) {
            IconImage(iconRes = icon, tint = contentColor)
        }
        // The label is one line with no wrapping, so a long label is clipped rather than making
        // the button taller.
        Text(
            text = label,
            color = contentColor,
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            style = FontStyles.labelStyle.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

/**
 * The code text itself is the copy target, and share is forwarded to the banner's button.
 */
@Composable
fun InviteDetails(
    code: String,
    invitedCount: Int,
    earnings: Double,
    copy: () -> Unit,
    share: () -> Unit,
) {
    // Very large font scales switch the layouts to a single column.
    val largeFont = LocalDensity.current.fontScale >= 1.5f
    // The outer column scrolls and centers the inner one, which is capped at 680dp wide, so wide
    // screens get a centered column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 20.dp)
                .widthIn(max = 680.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            InviteBanner(share)
            // Tapping anywhere across the full-width code text calls copy. With large fonts the
            // code aligns to the start, to match the stacked layouts below.
            SectionWithTitle(R.string.invite_code_title, R.drawable.invite_qrcode) {
                Text(
                    text = code,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = copy),
                    color = colorResource(R.color.text_primary),
                    textAlign = if (largeFont) TextAlign.Start else TextAlign.Center,
                    style = FontStyles.bodyStyle,
                )
            }
            RewardsSection()
            InviteFlowSection(largeFont)
            StatisticsSection(invitedCount, earnings, largeFont)
            SectionWithTitle(R.string.invite_notes, R.drawable.invite_info) {
                Text(
                    text = stringResource(R.string.invite_notes_content),
                    color = colorResource(R.color.text_secondary),
                    style = FontStyles.bodyStyle,
                )
            }
        }
    }
}

/**
 * Named Divider so callers here get the list_divider color. The Material divider is imported under
 * another name to avoid the clash.
 */
@Composable
fun Divider() {
    MaterialDivider(color = colorResource(R.color.list_divider))
}

@Composable
fun InviteFlowSection(
    largeFont: Boolean,
) {
    val steps = InviteFlowStep.entries
    SectionWithTitle(R.string.invite_flow, R.drawable.invite_gift) {
        // With large fonts, each step becomes a row of icon and title, stacked down the section.
        // Otherwise the steps sit side by side with arrows between them.
        if (largeFont) {
            steps.forEach { step ->
                StepItem(step, true, Modifier)
            }
        } else {
            StepList(steps, 0f)
        }
    }
}

@Composable
fun StepList(steps: List<InviteFlowStep>, arrowRotation: Float) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(ItemSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // Arrows go only between steps, so n steps give n-1 arrows. With three steps the Row holds
        // five children: two 16dp arrows and four 14dp gaps take 88dp, and each step's weight(1f)
        // gives it a third of the rest.
        steps.forEachIndexed { index, step ->
            if (index > 0) {
                TodayGuidance(arrowRotation, 36.dp)
            }
            StepItem(
                step = step,
                horizontal = false,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
fun StepItem(
    step: InviteFlowStep,
    horizontal: Boolean,
    modifier: Modifier,
) {
    // One content lambda serves both layouts, so the icon and title stay the same. Only the
    // container and the text alignment change with horizontal.
    val content: @Composable () -> Unit = {
        IconImage(iconRes = step.iconRes)
        Text(
            text = stringResource(step.titleRes),
            color = colorResource(R.color.text_primary),
            textAlign = if (horizontal) TextAlign.Start else TextAlign.Center,
            style = FontStyles.bodyStyle,
        )
    }
    // The tag is added only for steps that define one. The rest keep the caller's modifier
    // unchanged.
    val taggedModifier = step.testTag?.let { modifier.testTag(it) } ?: modifier
    if (horizontal) {
        Row(
            modifier = taggedModifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
        }
    } else {
        Column(
            modifier = taggedModifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }
    }
}

/**
 * The default tint is resolved from resources when the call is composed, so callers that pass no
 * tint get text_primary.
 */
@Composable
fun IconImage(
    iconRes: Int,
    contentDescription: String? = null,
    size: Dp = 18.dp,
    tint: Color = colorResource(R.color.text_primary),
) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = Modifier.size(size),
        tint = tint,
    )
}

@Composable
fun InviteDialog(
    onDismiss: () -> Unit,
    onAgain: () -> Unit,
) {
    // Only a confirm button is shown, and it calls onAgain. Tapping outside or pressing back calls
    // onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onAgain) {
                Text(stringResource(R.string.invite_share))
            }
        },
        modifier = Modifier.testTag("invite.reward"),
        dismissButton = null,
        title = {
            Text(stringResource(R.string.invite_rewards))
        },
        text = {
            Text(stringResource(R.string.invite_description))
        },
        containerColor = colorResource(R.color.page_background),
    )
}

@Composable
fun RewardsSection() {
    SectionWithTitle(R.string.invite_rewards, R.drawable.invite_gift) {
        Text(
            text = stringResource(R.string.invite_rewards_content),
            color = colorResource(R.color.text_secondary),
            style = FontStyles.bodyStyle,
        )
    }
}

@Composable
fun SectionWithTitle(
    titleRes: Int,
    iconRes: Int,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A header row of icon and heading, followed by the caller's content, all spaced by
    // ItemSpacing and aligned to the start.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ItemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconImage(iconRes = iconRes)
            // Uses the section title style but overrides its size and line height with the label
            // style's, so section headings read at label size. Heading semantics let screen
            // readers jump between sections.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.semantics { heading() },
                color = colorResource(R.color.text_primary),
                style = FontStyles.sectionTitleStyle(false).copy(
                    fontSize = FontStyles.labelStyle.fontSize,
                    lineHeight = FontStyles.labelStyle.lineHeight,
                ),
            )
        }
        // content runs in this ColumnScope, so callers can use column-only modifiers, and their
        // items get the same spacing.
        content()
    }
}

@Composable
fun StatisticsSection(
    invitedCount: Int,
    earnings: Double,
    largeFont: Boolean,
) {
    // Formats with the first locale of the current configuration, so grouping and decimal marks
    // follow the device. In an English locale, 1234 shows as "1,234".
    val numberFormat = NumberFormat.getNumberInstance(LocalConfiguration.current.locales[0])
    val textColor = colorResource(R.color.text_primary)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("invite.statistics"),
        verticalArrangement = Arrangement.spacedBy(ItemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Dividers above and below set the statistics apart from the sections around them.
        Divider()
        // Each cell takes its modifier from the caller, so the same text can be full-width in the
        // stacked layout or weighted inside the Row.
        val invitedCell: @Composable (Modifier) -> Unit = { cellModifier ->
            Text(
                text = numberFormat.format(invitedCount.toLong()),
                modifier = cellModifier,
                color = textColor,
                style = FontStyles.titleStyle(),
            )
        }
        // earnings uses NumberFormat's double overload, while invitedCount is widened to Long for
        // the integer overload. The default number instance shows at most three fraction digits,
        // so 12.3456 appears as 12.346 in an English locale.
        val earningsCell: @Composable (Modifier) -> Unit = { cellModifier ->
            Text(
                text = numberFormat.format(earnings),
                modifier = cellModifier,
                color = textColor,
                style = FontStyles.titleStyle(),
            )
        }
        // Large fonts stack the two values. Otherwise each takes half of the row width left after
        // the 8dp gap.
        if (largeFont) {
            invitedCell(Modifier.fillMaxWidth())
            earningsCell(Modifier.fillMaxWidth())
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                invitedCell(Modifier.weight(1f))
                earningsCell(Modifier.weight(1f))
            }
        }
        Divider()
    }
}
