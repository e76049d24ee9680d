/*
 * Draws a full-width rounded block for use as a lazy-list item, filled with the subtle fill color
 * and shaped with the shared discover corner radius.
 */
package app.discover.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtator.www.R

object SubtleFillItemContent {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ArchiveColors.resolveColor(R.color.subtle_fill),
                    shape = RoundedCornerShape(DiscoverDimens.cornerRadius)
                )
        )
    }
}
