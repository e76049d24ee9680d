/*
 * Draws a full-width box, padded 8 dp vertically or not at all when compact, that holds an input's
 * content. While the placeholder string is empty, a hint text from the resource id is drawn first
 * at the top-start corner, so the content is laid over it rather than below it.
 */
package app.chart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.archive2.ArchiveDetailUi
import app.ui.FontStyles
import com.galtator.www.R

/**
 * 输入区域的装饰：placeholder 为空时先显示占位文字，再绘制 content。
 */
@Composable
fun ContentPlaceholderSlot(
    placeholderResId: Int,
    placeholder: String,
    compact: Boolean,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = if (compact) 0.dp else 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The hint shows only for an empty string; any text, even a single space, hides it.
        if (placeholder.isEmpty()) {
            Text(
                text = stringResource(placeholderResId),
                    color = ArchiveDetailUi.resolveColor(R.color.text_placeholder),
                style = if (compact) FontStyles.headlineStyle14 else FontStyles.displayStyle16
            )
        }
        content()
    }
}
