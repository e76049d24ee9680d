/*
 * Composable body run inside a BoxWithConstraints that draws a full-width rounded surface, capped
 * at 72 percent of the available height and tagged for tests. From the measured width it decides
 * whether the two buttons fit side by side. It then hands that compact flag, together with the
 * texts, buttons, trailing content and slot, to AccountItemContent for the surface content.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.galtator.www.R
import components.ContentSlot
import theme.Dimens

class BoxConstraintsContent(
    val edge: Dp,
    val space: Dp,
    val buttonWidth: Int,
    val primary: SheetButton,
    val secondary: SheetButton,
    val slot: ContentSlot,
    val tag: String,
    val title: String,
    val body: String,
    val label: String,
    val trailing: Function2<*, *, *>,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(p1: BoxWithConstraintsScope, p2: Composer, p3: Int) {
        // When the caller has not supplied the scope's change bits (both bits of 6 clear), they
        // are taken from the composer: 4 if the scope changed, 2 if not.
        val dirty = if ((p3 and 6) == 0) p3 or (if (p2.changed(p1)) 4 else 2) else p3
        // Nothing changed and the composer allows skipping.
        if ((dirty and 0x13) == 18 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val density = p2.consume(LocalDensity)
            val widthPx = with(density) { p1.maxWidth.roundToPx() }
            val available = widthPx - with(density) { edge.roundToPx() } * 2
            // Example with edge 16px, buttonWidth 100px and space 8px on a 360px width: required
            // is (32+100)*2 = 264 and available is 328, so compact is 328 < 272, which is false.
            val required = (with(density) { edge.roundToPx() } * 2 + buttonWidth) * 2
            // Too narrow to place the buttons side by side.
            val compact = available < with(density) { space.roundToPx() } + required
            val modifier = Modifier
                .fillMaxWidth(1.0f)
                .heightIn(max = p1.maxHeight * 0.72f)
                .testTag(tag)
            val shape = RoundedCornerShape(Dimens.sheetCornerRadius)
            val color = colorResource(R.color.page_background, p2, 0)
            Surface(
                modifier,
                shape,
                color,
                0L,
                0.0f,
                0.0f,
                null,
                rememberComposableLambda(
                    1683921560,
                    true,
                    AccountItemContent(edge, space, primary, compact, title, body, label, trailing, secondary, slot),
                    p2
                ),
                p2,
                12582912,
                120
            )
        }
    }
}
