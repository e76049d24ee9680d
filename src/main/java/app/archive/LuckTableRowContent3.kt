/*
 * Renders one luck table row chosen by section index. Section 0 shows the tiangan cells and 1 the
 * dizhi cells. Any other value shows the canggan cells followed by a 44 dp Spacer.
 */
package app.archive

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import d0.w_2

class LuckTableRowContent3(
    private val section: Int,
    private val luckPillars: LuckPillars,
    private val content: (LuckTerm) -> Unit,
) {
    @Composable
    fun render(scope: w_2) {
        when (section) {
            0 -> LuckRowCells(luckPillars, "tiangan", content)
            1 -> LuckRowCells(luckPillars, "dizhi", content)
            else -> {
                LuckRowCells(luckPillars, "canggan", content)
                Spacer(d_2.g(Modifier, 44.dp))
            }
        }
    }
}
