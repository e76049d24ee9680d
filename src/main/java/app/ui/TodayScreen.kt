/*
 * Builds the Today page in Jetpack Compose: a fixed header row with sidebar, profile, invite and
 * chart buttons, then a scrolling column holding a dated guidance section, recommendation cards
 * and a caller-supplied footer. TodayScreen derives the date label from a remembered Date that is
 * re-read whenever the lifecycle enters RESUMED, and passes it and the other state down to the
 * section composables. Every tap is reported upward through onAction or onRecommendationClick;
 * nothing here changes screen state itself. GuidanceContent picks the message, action button or
 * fortune card that guidanceSection shows, and loading flags turn text and images into placeholder
 * shapes.
 */
package app.ui

import android.text.format.DateFormat
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import androidx.lifecycle.repeatOnLifecycle
import app.image.Recommendation
import app.image.BitmapLoader.AsyncImage as RemoteImage
import app.image.ChatRoute
import app.image.DefaultRoute
import app.image.ProfileWrapper
import com.galtator.www.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.math.min

/**
 * When more than one child reports this alignment line, the merged position is the smaller of the
 * values, so the topmost one wins.
 */
val guidanceAlignmentLine = HorizontalAlignmentLine { first, second -> min(first, second) }

/**
 * Bold form of the caption style, used for the short title inside each guidance tag.
 */
val hintTitleStyle = captionTextStyle.copy(fontWeight = FontWeight.Bold)

val hintBodyStyle = defaultParagraphStyle

/**
 * Always draws the invite button. The visible flag does not hide it; it only decides whether the
 * icon wiggles. The animation modifier is applied to the inner image, so the icon scales and
 * rotates while the circular touch target stays put.
 */
@Composable
fun showInviteGift(visible: Boolean, onClick: () -> Unit) {
    // Read as state, so a change between paused and resumed recomposes this function and starts or
    // drops the animation below.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    var giftModifier: Modifier = Modifier
    // The gift only wiggles while it is shown and the screen is resumed.
    if (visible && lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
        // The transition exists only inside this branch. When the condition turns false it leaves
        // composition and the animation stops; when the condition becomes true again, it restarts
        // from the first keyframe.
        val transition = rememberInfiniteTransition(label = "Invite gift")
        // Start and target are both 1, so every value comes from the keyframes. In each 2400 ms
        // cycle the scale rises to 1.12 at 200 ms, returns to 1 at 400 ms and then rests for the
        // remaining 2000 ms.
        val scale = transition.animateFloat(
            initialValue = 1f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                keyframes {
                    durationMillis = 2400
                    1.12f at 200
                    1f at 400
                }
            ),
            label = "Scale"
        )
        // The rotation uses the same 2400 ms duration, so it stays in phase with the scale: it
        // swings to -8, 8 and -6 degrees at 100 ms steps, settles at 0 by 400 ms and then rests
        // until the cycle repeats.
        val rotation = transition.animateFloat(
            initialValue = 0f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                keyframes {
                    durationMillis = 2400
                    -8f at 100
                    8f at 200
                    -6f at 300
                    0f at 400
                }
            ),
            label = "Rotation"
        )
        // The animated values are read inside the layer block, so each frame updates only the
        // graphics layer and does not recompose the button.
        giftModifier = giftModifier.graphicsLayer {
            scaleX = scale.value
            scaleY = scale.value
            rotationZ = rotation.value
        }
    }
    iconLabelButton(
        R.drawable.today_gift,
        R.string.today_invite,
        36.dp,
        "today.invite",
        rememberClickHandler(onClick = onClick),
        giftModifier
    )
}

/**
 * Emits two sibling nodes, a title tag and the body text, straight into the caller's Row; there is
 * no wrapping container. A filled hint gets the premium background colour, and any other hint gets
 * a 1 dp brand-coloured outline. The minimum width and height keep a one-character title tag at
 * least HintMinSize square.
 */
@Composable
fun drawGuidanceTag(hint: GuidanceHint) {
    val shape = RoundedCornerShape(5.dp)
    val textColor = colorResource(R.color.text_primary)
    val minSize = BadgeSpacing.HintMinSize
    val tagModifier = Modifier.heightIn(min = minSize).widthIn(min = minSize)
    val fill = if (hint.filled) {
        Modifier.background(colorResource(R.color.premium_button_background), shape)
    } else {
        Modifier.border(1.dp, colorResource(R.color.brand), shape)
    }
    Box(
        tagModifier.then(fill).padding(horizontal = BadgeSpacing.HintHorizontalPadding),
        contentAlignment = Alignment.Center
    ) {
        Text(hint.title, color = textColor, maxLines = 1, style = hintTitleStyle)
    }
    // Measures the body with minWidth reset to 0 and reports the text's own size, so a minimum
    // width inherited from the parent cannot stretch it.
    Text(
        hint.body,
        modifier = Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints.copy(minWidth = 0))
            layout(placeable.width, placeable.height) {
                placeable.placeRelative(0, 0)
            }
        },
        color = textColor,
        style = hintBodyStyle
    )
}

/**
 * Turns the summary into at most two hint rows, favourable first and then unfavourable, and drops
 * any side whose text is blank. For example, favorable "x" with unfavorable " " gives a single
 * filled tag. The hints sit beside a decorative "view" label.
 */
@Composable
fun drawFortuneCard(summary: GuidanceContent.Summary) {
    val accent = colorResource(R.color.accent_amber)
    val favorable = summary.favorable.takeIf { it.isNotBlank() }
    val favorableHint = if (favorable == null) null else GuidanceHint(stringResource(R.string.today_favorable), favorable, true)
    val unfavorable = summary.unfavorable.takeIf { it.isNotBlank() }
    val unfavorableHint = if (unfavorable != null) GuidanceHint(stringResource(R.string.today_unfavorable), unfavorable, false) else null
    val hints = listOfNotNull(favorableHint, unfavorableHint)
    val buttonSize = BadgeSpacing.IconButtonSize
    Row(
        Modifier.fillMaxWidth().padding(top = 58.dp).heightIn(min = buttonSize),
        horizontalArrangement = Arrangement.spacedBy(BadgeSpacing.HintRowSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // Both Row children align by half their own measured height, so their vertical centres
        // line up even though the Row asks for top alignment. The weight gives the hints all the
        // width the view label leaves free.
        BoxWithConstraints(Modifier.weight(1f).alignBy { it.measuredHeight / 2 }) {
            Column(
                Modifier.widthIn(max = maxWidth),
                verticalArrangement = Arrangement.spacedBy(BadgeSpacing.HintRowSpacing)
            ) {
                hints.forEach { hint ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        drawGuidanceTag(hint)
                    }
                }
            }
        }
        // The label's semantics are cleared and it has no click handler. guidanceSection only
        // calls drawFortuneCard for a Summary, and for a Summary it makes the whole container
        // clickable, so tapping anywhere on the section opens the guidance.
        Row(
            Modifier
                .heightIn(min = buttonSize)
                .widthIn(min = buttonSize)
                .alignBy { it.measuredHeight / 2 }
                .testTag("today.guidance.viewLabel")
                .clearAndSetSemantics { },
            horizontalArrangement = Arrangement.spacedBy(BadgeSpacing.ViewLabelSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.today_guidance_view),
                color = accent,
                maxLines = 1,
                style = defaultParagraphStyle.copy(fontWeight = FontWeight.Bold)
            )
            Image(
                painterResource(R.drawable.today_guidance_arrow),
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                colorFilter = ColorFilter.tint(accent)
            )
        }
    }
}

/**
 * Clips to a circle before adding clickable, so the ripple stays circular within IconButtonSize.
 * The label text becomes the box's content description and the image has none, so accessibility
 * reads one label. onClick is used exactly as given: the invite caller wraps it with
 * rememberClickHandler, but the sidebar caller passes a plain lambda.
 */
@Composable
fun iconLabelButton(
    icon: Int,
    label: Int,
    contentSize: Dp,
    tag: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val description = stringResource(label)
    Box(
        Modifier
            .size(BadgeSpacing.IconButtonSize)
            .clip(CircleShape)
            .clickable(role = Role.Button, onClick = onClick)
            .testTag(tag)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center
    ) {
        // The caller's modifier is applied after the image size, to the image alone, which is how
        // the invite animation stays off the touch target.
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(contentSize).then(modifier))
    }
}

/**
 * Draws a right-aligned text button 58 dp below the content above it. Its touch area is at least
 * IconButtonSize in both directions, even when the label is short.
 */
@Composable
fun textActionButton(label: Int, tag: String, onClick: () -> Unit) {
    val buttonSize = BadgeSpacing.IconButtonSize
    Box(Modifier.fillMaxWidth().padding(top = 58.dp), contentAlignment = Alignment.CenterEnd) {
        Box(
            Modifier
                .sizeIn(minWidth = buttonSize, minHeight = buttonSize)
                .clickable(role = Role.Button, onClick = rememberClickHandler(onClick = onClick))
                .testTag(tag),
            contentAlignment = Alignment.CenterEnd
        ) {
            Text(
                stringResource(label),
                color = colorResource(R.color.accent_amber),
                style = defaultParagraphStyle.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

/**
 * Paints a page-coloured band BackgroundHeight tall, starting BackgroundTopOffset below the top of
 * its parent and clipped to that band. guidanceSection places it first in its Box, so the band is
 * drawn behind the section's content.
 */
@Composable
fun pageBackground() {
    val background = colorResource(R.color.page_background)
    BoxWithConstraints(
        Modifier
            .fillMaxWidth()
            .padding(top = BadgeSpacing.BackgroundTopOffset)
            .height(BadgeSpacing.BackgroundHeight)
            .clipToBounds()
    ) {
        Box(Modifier.size(maxWidth, maxHeight).background(background))
    }
}

/**
 * Uses one layout for both states, so a loading card has the same geometry as the loaded card that
 * replaces it. While loading, the image, texts and arrow become subtle fill shapes and the card
 * has no click handler or test tag.
 */
@Composable
fun recommendationCard(item: Recommendation, isLoading: Boolean, onClick: () -> Unit) {
    val target = item.route
    val shape = RoundedCornerShape(14.dp)
    val shadowColor = colorResource(R.color.discover_image_shadow)
    val titleColor = colorResource(R.color.text_primary)
    val descriptionColor = colorResource(R.color.text_secondary)
    // The shadow is added before clipping so it can spread outside the rounded shape. The
    // background comes after the clip, so it fills only the rounded shape.
    val cardModifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 76.dp)
        .dropShadow(
            shape,
            Shadow(radius = BadgeSpacing.CardShadowRadius, color = shadowColor, offset = BadgeSpacing.CardShadowOffset)
        )
        .clip(shape)
        .background(colorResource(R.color.card_background))
    // Placeholder cards are not clickable.
    val clickModifier = if (isLoading) {
        Modifier
    } else {
        Modifier
            .clickable(role = Role.Button, onClick = rememberClickHandler(onClick = onClick))
            .testTag("today.recommendation.${item.id}")
    }
    Row(
        cardModifier.then(clickModifier).padding(BadgeSpacing.CardSpacing),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val imageModifier = Modifier.size(BadgeSpacing.RecommendationImageSize).clip(RoundedCornerShape(12.dp))
        if (isLoading) {
            subtleFillBox(imageModifier)
        } else {
            // This when is an expression with no else branch, so it must cover every target kind,
            // and a new kind needs a branch here. A Liuyao target uses its own drawable only when
            // its question is non-blank; otherwise it falls back to the avatar drawable.
            val placeholderRes = when (target) {
                DefaultRoute -> R.drawable.recommendation_chart
                is ProfileWrapper -> R.drawable.recommendation_report
                is ChatRoute ->
                    if (!target.prompt.isNullOrBlank()) R.drawable.recommendation_liuyao else R.drawable.today_avatar
                else -> R.drawable.recommendation_profiles
            }
            Box(imageModifier, contentAlignment = Alignment.Center) {
                // The same non-blank question test decides the second RemoteImage argument. The
                // chosen local drawable is supplied as the trailing content lambda.
                val question = (target as? ChatRoute)?.prompt
                RemoteImage(item.image, !question.isNullOrBlank(), Modifier.fillMaxSize()) {
                    Image(painterResource(placeholderRes), contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }
        }
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            val titleStyle = bodyTextStyle
            // The real title and description are still laid out while loading, so the placeholder
            // bars follow the actual line count and line lengths.
            if (isLoading) {
                subtleLabel(item.title, titleStyle)
                subtleLabel(item.description, labelTextStyle)
            } else {
                Text(item.title, color = titleColor, style = titleStyle)
                Text(item.description, color = descriptionColor, style = labelTextStyle)
            }
        }
        val arrowModifier = Modifier.size(BadgeSpacing.RecommendationArrowSize)
        if (isLoading) {
            subtleFillBox(arrowModifier)
        } else {
            Image(
                painterResource(R.drawable.recommendation_arrow),
                contentDescription = null,
                modifier = arrowModifier,
                colorFilter = ColorFilter.tint(titleColor)
            )
        }
    }
}

/**
 * Lays the text out normally but never calls drawContent, so no glyphs appear. Instead it draws
 * one rounded bar per line from the last layout result. On the first frame the result is still
 * null and nothing is drawn; onTextLayout then stores the result, and because the draw block reads
 * that state, it draws again. Semantics are cleared so the placeholder text is not announced.
 */
@Composable
fun subtleLabel(text: String, style: TextStyle) {
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    val fill = colorResource(R.color.subtle_fill)
    Text(
        text,
        modifier = Modifier
            // Draws a rounded bar over each text line instead of the text itself.
            .drawWithContent {
                val result = layoutResult ?: return@drawWithContent
                // Each bar spans from the line's left edge to its right edge. A title that wraps
                // with a short second line therefore shows one long bar and one short bar.
                for (line in 0 until result.lineCount) {
                    val left = result.getLineLeft(line)
                    val top = result.getLineTop(line)
                    drawRoundRect(
                        color = fill,
                        topLeft = Offset(left, top),
                        size = Size(result.getLineRight(line) - left, result.getLineBottom(line) - top),
                        cornerRadius = CornerRadius(4.dp.toPx())
                    )
                }
            }
            .clearAndSetSemantics { },
        style = style,
        onTextLayout = { layoutResult = it }
    )
}

/**
 * Plain rounded block in the subtle fill colour; the caller's modifier decides its size.
 */
@Composable
fun subtleFillBox(modifier: Modifier) {
    Box(modifier = modifier.background(colorResource(R.color.subtle_fill), RoundedCornerShape(4.dp)))
}

/**
 * A 1 dp box with nothing to see. It exists only to carry the loading-status description and the
 * test tag while guidance loads.
 */
@Composable
fun guidanceLoadingPlaceholder() {
    val status = stringResource(R.string.today_loading_status)
    Box(
        Modifier
            .size(1.dp)
            .semantics { contentDescription = status }
            .testTag("today.guidance.loading")
    )
}

@Composable
fun profileHeader(
    profileName: String?,
    avatar: Int?,
    showInvite: Boolean,
    onAction: (TodayAction) -> Unit
) {
    val textColor = colorResource(R.color.text_primary)
    val brandColor = colorResource(R.color.brand)
    val horizontalPadding = BadgeSpacing.PageHorizontalPadding
    val buttonSize = BadgeSpacing.IconButtonSize
    val iconSize = BadgeSpacing.IconSize
    // Worked example for the start padding: with a 48 dp button and a 24 dp icon, the start
    // padding is PageHorizontalPadding minus 12 dp.
    Row(
        Modifier
            .widthIn(max = BadgeSpacing.MaxContentWidth)
            .fillMaxWidth()
            // The sidebar icon sits in a larger touch target; shift it so the icon lines up with the page padding.
            .padding(start = horizontalPadding - (buttonSize - iconSize) / 2, end = horizontalPadding, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        iconLabelButton(
            R.drawable.today_sidebar,
            R.string.sidebar_open,
            iconSize,
            "today.sidebar",
            { onAction(TodayAction.Sidebar) }
        )
        // The weighted box takes all the width the fixed buttons leave. Inside it, the name has
        // weight with fill=false, so a long name ellipsizes and the chevron stays right after it
        // instead of being pushed out.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            Row(
                Modifier
                    .heightIn(min = buttonSize)
                    .clickable(
                        role = Role.Button,
                        onClick = rememberClickHandler(onClick = { onAction(TodayAction.Profiles) })
                    )
                    .testTag("today.profiles"),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ProfileAvatar(BadgeSpacing.AvatarSize, Modifier.testTag("today.profileAvatar")) {
                    Image(
                        painterResource(avatar ?: R.drawable.today_avatar),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                Text(
                    profileName ?: stringResource(R.string.today_my_profile),
                    Modifier.weight(1f, fill = false),
                    color = textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = profileNameStyle
                )
                Image(painterResource(R.drawable.today_chevron), contentDescription = null, modifier = Modifier.size(9.dp))
            }
        }
        Spacer(Modifier.size(8.dp))
        // The invite button is always present; showInvite only turns its animation on or off.
        showInviteGift(showInvite) { onAction(TodayAction.Invite) }
        Spacer(Modifier.size(8.dp))
        // The outlined pill border is drawn on the Text itself so it hugs the label, while the
        // surrounding box keeps a touch target of at least IconButtonSize.
        Box(
            Modifier
                .heightIn(min = buttonSize)
                .widthIn(min = buttonSize)
                .clickable(
                    role = Role.Button,
                    onClick = rememberClickHandler(onClick = { onAction(TodayAction.Chart) })
                )
                .testTag("today.chart"),
            contentAlignment = Alignment.Center
        ) {
            Text(
                stringResource(R.string.today_chart),
                Modifier.border(1.dp, brandColor, CircleShape).padding(horizontal = 10.dp, vertical = 5.dp),
                color = brandColor,
                maxLines = 1,
                style = defaultParagraphStyle
            )
        }
    }
}

/**
 * Stacks the background band, then an optional click overlay, then the content column. For a
 * Summary the whole container is clickable and carries an onClickLabel, so the text inside stays
 * readable to accessibility. For any other state, a matchParentSize overlay holds the click and a
 * description. It is placed before the column, so the column's action buttons sit above it and
 * take their own taps; the column does not consume touches elsewhere, so those reach the overlay.
 */
@Composable
fun guidanceSection(
    title: String,
    guidance: GuidanceContent,
    onAction: (TodayAction) -> Unit,
    modifier: Modifier
) {
    val textColor = colorResource(R.color.text_primary)
    val secondaryColor = colorResource(R.color.text_secondary)
    val openGuidance: () -> Unit = { onAction(TodayAction.Guidance) }
    val guidanceLabel = stringResource(R.string.today_guidance)
    val isSummary = guidance is GuidanceContent.Summary
    var containerModifier = modifier
        .widthIn(max = BadgeSpacing.MaxContentWidth)
        .fillMaxWidth()
        .heightIn(min = BadgeSpacing.GuidanceMinHeight)
    if (isSummary) {
        containerModifier = containerModifier
            .clickable(
                onClickLabel = guidanceLabel,
                role = Role.Button,
                onClick = rememberClickHandler(onClick = openGuidance)
            )
            .testTag("today.guidance.view")
    }
    Box(containerModifier) {
        pageBackground()
        if (!isSummary) {
            Box(
                Modifier
                    .matchParentSize()
                    .clickable(role = Role.Button, onClick = rememberClickHandler(onClick = openGuidance))
                    .semantics { contentDescription = guidanceLabel }
                    .testTag("today.guidance")
            )
        }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = BadgeSpacing.PageHorizontalPadding)
                .padding(top = 20.dp, bottom = 14.dp)
        ) {
            Text(title, color = secondaryColor, style = defaultParagraphStyle.copy(letterSpacing = 0.5.sp))
            // Loading maps to null, which the crossfade shows as the loading placeholder. Every
            // other state maps to text.
            val message: String? = when (guidance) {
                GuidanceContent.NoProfile -> stringResource(R.string.today_no_profile_message)
                GuidanceContent.Failure -> stringResource(R.string.today_failure_message)
                GuidanceContent.Unavailable -> stringResource(R.string.today_unavailable_message)
                is GuidanceContent.Summary -> {
                    // Only the first configured locale's language is checked. English text is kept
                    // as it is; every other language gets the comma line breaks below.
                    val language = LocalConfiguration.current.locales[0].language
                    val text = guidance.message
                    if (language == "en") {
                        text
                    } else {
                        // Start a new line after each comma so the guidance reads as short phrases.
                        val breakChars = if (language == "ja") {
                            setOf(',', '\uff0c', '\u3001')
                        } else {
                            setOf(',', '\uff0c')
                        }
                        // Trace for a non-Japanese locale: "a, b,c" becomes "a,\nb,\nc", because
                        // the space after the first comma is skipped and dropped. "1,000" is
                        // unchanged, since that comma sits between digits. A trailing comma, or a
                        // comma followed by another break character, gets no newline.
                        val builder = StringBuilder()
                        var index = 0
                        while (index < text.length) {
                            val char = text[index]
                            builder.append(char)
                            if (char in breakChars) {
                                // A comma between two digits separates thousands and keeps the line.
                                val betweenDigits = char != '\u3001' &&
                                    text.getOrNull(index - 1)?.isDigit() == true &&
                                    text.getOrNull(index + 1)?.isDigit() == true
                                // Skips spaces after the comma but stops at an existing line
                                // break. This way a newline already in the text is kept and is
                                // never doubled.
                                var next = index + 1
                                while (next < text.length && text[next].isWhitespace() &&
                                    text[next] != '\n' && text[next] != '\r'
                                ) {
                                    next++
                                }
                                val following = text.getOrNull(next)
                                // If no break is added, the loop only advances one character, so
                                // the skipped whitespace is copied through unchanged.
                                if (!betweenDigits && following != null && following != '\n' &&
                                    following != '\r' && following !in breakChars
                                ) {
                                    builder.append('\n')
                                    index = next
                                    continue
                                }
                            }
                            index++
                        }
                        builder.toString()
                    }
                }
                GuidanceContent.Loading -> null
            }
            // An empty message skips the whole message box. A null message still shows the box, so
            // the loading placeholder keeps its minimum height of 96 dp and the layout does not
            // jump when the text arrives.
            if (message == null || message.isNotEmpty()) {
                Box(Modifier.padding(top = 18.dp).heightIn(min = 96.dp)) {
                    // The crossfade is keyed on the message value, so moving from loading to text,
                    // or from one message to another, fades over 260 ms.
                    Crossfade(message, animationSpec = tween(260), label = "today guidance") { text ->
                        if (text == null) {
                            guidanceLoadingPlaceholder()
                        } else {
                            Text(
                                text,
                                color = if (guidance is GuidanceContent.Summary) textColor else secondaryColor,
                                style = defaultParagraphStyle
                            )
                        }
                    }
                }
            }
            // Only the no-profile and failure states get an action button, and only a Summary gets
            // the fortune card. Unavailable and Loading show nothing here.
            when (guidance) {
                GuidanceContent.NoProfile ->
                    textActionButton(R.string.today_create_profile, "today.createProfile") { onAction(TodayAction.Chart) }
                GuidanceContent.Failure ->
                    textActionButton(R.string.today_retry, "today.retry") { onAction(TodayAction.Retry) }
                is GuidanceContent.Summary -> drawFortuneCard(guidance)
                else -> Unit
            }
        }
    }
}

/**
 * Shows a notice banner above the heading when errorMessage is non-null. While loading, the
 * semantics of every card are replaced by a single loading-status description on the rows column,
 * so placeholder cards are not read out one by one.
 */
@Composable
fun recommendationsSection(
    recommendations: List<Recommendation>,
    isLoading: Boolean,
    errorMessage: String?,
    noticeHighlighted: Boolean,
    onItemClick: (Recommendation) -> Unit
) {
    val loadingStatus = stringResource(R.string.today_loading_status)
    Column(
        Modifier
            .widthIn(max = BadgeSpacing.MaxContentWidth)
            .fillMaxWidth()
            .padding(horizontal = BadgeSpacing.PageHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(BadgeSpacing.CardSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        if (errorMessage != null) {
            NoticeBanner(errorMessage, noticeHighlighted)
        }
        Text(
            stringResource(R.string.today_recommendations_heading),
            Modifier
                .semantics { heading() }
                .testTag("today.recommendations.heading"),
            color = colorResource(R.color.text_secondary),
            style = defaultParagraphStyle
        )
        val rowsModifier = if (isLoading) {
            Modifier
                .testTag("today.recommendations.loading")
                .clearAndSetSemantics { contentDescription = loadingStatus }
        } else {
            Modifier.testTag("today.recommendations.rows")
        }
        Column(
            rowsModifier,
            verticalArrangement = Arrangement.spacedBy(BadgeSpacing.CardSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            for (item in recommendations) {
                // Keying by id ties each card's remembered state, such as a subtleLabel layout
                // result, to that recommendation instead of to its position in the list.
                key(item.id) {
                    recommendationCard(item, isLoading) { onItemClick(item) }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodayScreen(
    guidance: GuidanceContent,
    onAction: (TodayAction) -> Unit,
    modifier: Modifier = Modifier,
    profileName: String?,
    showInvite: Boolean = true,
    avatar: Int?,
    scrollState: ScrollState,
    footer: @Composable () -> Unit,
    recommendations: List<Recommendation>,
    isNoticeHighlighted: Boolean,
    isLoadingRecommendations: Boolean,
    onRecommendationClick: (Recommendation) -> Unit,
    isRefreshing: Boolean,
    onRefresh: (() -> Unit)?,
    recommendationNotice: String?
) {
    // The remembered date is re-read each time the lifecycle enters RESUMED, for example when
    // returning to the app the next day. While the screen stays resumed, the label stays fixed.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val currentDate = remember { mutableStateOf(Date()) }
    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            currentDate.value = Date()
        }
    }
    val date = currentDate.value
    val zone = TimeZone.getDefault()
    val locale = LocalConfiguration.current.locales[0]
    // Chinese locales use a fixed pattern. Other locales get the platform's best pattern for
    // abbreviated month, day and abbreviated weekday, in that locale's order.
    val pattern = if (locale.language == "zh") {
        "M\u6708d\u65e5 EEE"
    } else {
        DateFormat.getBestDateTimePattern(locale, "MMMdEEE")
    }
    val format = SimpleDateFormat(pattern, locale)
    format.calendar = GregorianCalendar(zone, locale)
    val calendar = GregorianCalendar(zone)
    calendar.time = date
    // The local year, month and day are copied into a cleared UTC calendar. Its millisecond value
    // is then midnight UTC of the local date, so dividing by 86400000 gives a whole day count that
    // no zone offset or daylight-saving shift can move.
    val utcCalendar = GregorianCalendar(TimeZone.getTimeZone("UTC"))
    utcCalendar.clear()
    utcCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    // Position of the local date in the 60-day stem-branch cycle.
    val dayNumber = utcCalendar.timeInMillis / 86400000 + 17
    val cycleLength = 60L
    // The double modulo keeps the index in 0..59 for dates before 1970. For example, dayNumber -5
    // gives -5 % 60 = -5, then +60 = 55, and 55 % 60 = 55.
    val cycleIndex = ((dayNumber % cycleLength + cycleLength) % cycleLength).toInt()
    // The stem and branch names are picked with index mod 10 and mod 12. Since 60 is the least
    // common multiple of 10 and 12, each of the 60 indices yields a distinct pair. The name lists
    // must hold at least 10 and 12 entries.
    val civilDay = stringResource(
        R.string.today_civil_day,
        stringResource(cycleStems[cycleIndex % 10]),
        stringResource(cycleBranches[cycleIndex % 12])
    )
    // The guidance section shows this as its title: the localized date, a space, and the civil
    // day.
    val dateLabel = format.format(date) + " " + civilDay

    Column(
        modifier = modifier.fillMaxSize().testTag("page.today"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header sits outside the scroll and refresh container, so it stays fixed while the
        // content below scrolls.
        profileHeader(profileName, avatar, showInvite, onAction)
        // The content is defined once so that both wrappers below show identical scrolling
        // content. The shared scrollState keeps the scroll position owned by the caller.
        val pageContent = @Composable {
            Column(
                Modifier.fillMaxSize().verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                guidanceSection(dateLabel, guidance, onAction, Modifier)
                recommendationsSection(
                    recommendations,
                    isLoadingRecommendations,
                    recommendationNotice,
                    isNoticeHighlighted,
                    onRecommendationClick
                )
                footer()
            }
        }
        // Pull-to-refresh is only offered when a callback is given. isRefreshing controls the
        // indicator, and either wrapper takes all the height left below the header.
        if (onRefresh != null) {
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                pageContent()
            }
        } else {
            Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.TopStart) {
                pageContent()
            }
        }
    }
}
