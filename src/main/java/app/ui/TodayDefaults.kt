/*
 * What the Today page names and no file holds: its actions (the compiled Screen enum), the
 * guidance states, its spacing and text tokens, the click wrapper, the avatar frame and the
 * notice banner.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.www.R

/** The Today page reports its taps as the compiled Screen values. */
typealias TodayAction = Screen

/** What the guidance block shows. */
sealed interface GuidanceContent {
    data object Loading : GuidanceContent
    data object NoProfile : GuidanceContent
    data object Failure : GuidanceContent
    data object Unavailable : GuidanceContent
    data class Summary(val message: String, val favorable: String, val unfavorable: String) : GuidanceContent
}

/** The names the fortune loader gives the guidance states. */
typealias WisdomState = GuidanceContent
typealias WisdomLoading = GuidanceContent.Loading
typealias WisdomHidden = GuidanceContent.NoProfile
typealias WisdomEmpty = GuidanceContent.Failure
typealias WisdomUnavailable = GuidanceContent.Unavailable
typealias WisdomReady = GuidanceContent.Summary

object BadgeSpacing {
    val IconButtonSize = 48.dp
    val IconSize = 24.dp
    val AvatarSize = 28.dp
    val PageHorizontalPadding = 20.dp
    val MaxContentWidth = 600.dp
    val GuidanceMinHeight = 220.dp
    val BackgroundTopOffset = 24.dp
    val BackgroundHeight = 196.dp
    val HintMinSize = 22.dp
    val HintHorizontalPadding = 5.dp
    val HintRowSpacing = 8.dp
    val ViewLabelSpacing = 4.dp
    val CardSpacing = 12.dp
    val CardShadowRadius = 12.dp
    val CardShadowOffset = DpOffset(0.dp, 4.dp)
    val RecommendationImageSize = 52.dp
    val RecommendationArrowSize = 16.dp
}

object AppDimens {
    val cornerRadius = 12.dp
}

val captionTextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
val defaultParagraphStyle = TextStyle(fontSize = 15.sp, lineHeight = 22.sp)
val bodyTextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
val labelTextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
val profileNameStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)

/** A click with the shell's haptic tick first. */
@Composable
fun rememberClickHandler(onClick: () -> Unit): () -> Unit = ActionHelpers.rememberAction(action = onClick)

/** A toggle's click, with the same haptic tick. */
@Composable
fun rememberToggleHandler(onClick: () -> Unit): () -> Unit = ActionHelpers.rememberAction(action = onClick)

/** Circular frame of the given size around the avatar content. */
@Composable
fun ProfileAvatar(size: Dp, modifier: Modifier, content: @Composable () -> Unit) {
    Box(modifier.size(size).clip(CircleShape)) { content() }
}

/** One-line notice above the recommendations; highlighted notices get the premium fill. */
@Composable
fun NoticeBanner(message: String, highlighted: Boolean) {
    val fill = colorResource(if (highlighted) R.color.premium_button_background else R.color.reading_background)
    Text(
        message,
        Modifier.fillMaxWidth().testTag("today.notice").background(fill, RoundedCornerShape(AppDimens.cornerRadius))
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = colorResource(R.color.text_primary),
        style = labelTextStyle
    )
}
