/*
 * Wraps ArchiveTopBarContent in a rounded Material 3 Surface sized from the constraints of an
 * enclosing BoxWithConstraints. The class only holds values, and its invoke operator, called with
 * that scope, builds the size limits, shape and colors, then passes every held value through
 * unchanged.
 */
package app.archive

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galtator.www.R

class ArchiveTopBarLayout(
    val horizontalPadding: androidx.compose.ui.unit.Dp,
    val verticalPadding: androidx.compose.ui.unit.Dp,
    val title: String,
    val pageState: @Composable () -> Unit,
    val spacing: androidx.compose.ui.unit.Dp,
    val onNavigate: () -> Unit,
    val archiveId: String,
    val pageIndex: Int?,
    val subtitle: String,
    val backgroundColor: androidx.compose.ui.graphics.Color,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The height cap is 80% of the height the parent allows, so a 600.dp maxHeight gives
        // 480.dp.
        val screenHeight = scope.maxHeight * 0.8f
        // minHeight is never below screenHeight, so whenever 80% of maxHeight is at least 120.dp
        // both bounds below are equal and the height is pinned, e.g. 480.dp for min and max.
        val minHeight = maxOf(120.dp, screenHeight)
        // Width fills the parent but stops at 560.dp, and the title doubles as the node's test
        // tag.
        val containerModifier = Modifier
            .widthIn(max = 560.dp)
            .fillMaxWidth()
            .heightIn(min = minHeight, max = screenHeight)
            .testTag(title)
        val containerShape = androidx.compose.foundation.shape.RoundedCornerShape(app.home.CategoryPositionProvider.cornerRadius)
        // Surface colors come from color resources; backgroundColor only reaches the inner
        // content.
        val containerColor = app.archive2.ArchiveDetailUi.resolveColor(R.color.page_background)
        val containerContentColor = app.archive2.ArchiveDetailUi.resolveColor(R.color.text_primary)
        androidx.compose.material3.Surface(
            modifier = containerModifier,
            shape = containerShape,
            color = containerColor,
            contentColor = containerContentColor,
        ) {
            app.archive.ArchiveTopBarContent(
                horizontalPadding = horizontalPadding,
                verticalPadding = verticalPadding,
                title = title,
                pageState = pageState,
                spacing = spacing,
                onNavigate = onNavigate,
                archiveId = archiveId,
                pageIndex = pageIndex,
                subtitle = subtitle,
                backgroundColor = backgroundColor
            )
        }
    }
}
