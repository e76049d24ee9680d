/*
 * Renders the Today guidance text, or a placeholder when there is none, choosing color, style and
 * spoken description from the guidance state the caller passes in.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * 今日页引导文案；文案、激活状态和颜色都由上层传入。
 */
class GuidanceMessage(
    val guidance: GuidanceState,
    val activeColor: Color,
    val inactiveColor: Color,
) {
    @Composable
    operator fun invoke(text: String?) {
        // Null text shows the placeholder and returns early, so nothing below runs.
        if (text == null) {
            GuidancePlaceholder()
            return
        }
        // An equality check against ActiveGuidance decides both the active color and the highlight
        // style. Every other state gets the inactive color and the 34sp style.
        val isGuidance = guidance == ActiveGuidance
        val hint = (guidance as? HintedGuidance)?.hint
        Text(
            text = text,
            modifier = Modifier
                .testTag("today.guidance.message")
                .then(
                    if (hint != null && hint != text) {
                        // When the hint differs from the visible text, screen readers hear the
                        // hint instead. An equal hint keeps the default semantics, so the same
                        // words aren't spoken twice.
                        Modifier.clearAndSetSemantics { contentDescription = hint }
                    } else {
                        Modifier
                    },
                ),
            color = if (isGuidance) activeColor else inactiveColor,
            style = if (isGuidance) AppTextStyles.guidanceHighlight else {
                AppTextStyles.styled(
                    TextStyle(fontSize = 34.sp, lineHeight = 41.sp),
                    f3.t_2.f,
                )
            },
        )
    }
}
