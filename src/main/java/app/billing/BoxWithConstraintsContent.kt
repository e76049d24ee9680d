/*
 * Lays out a title and subtitle inside a BoxWithConstraints, picking the arrangement from the
 * width the parent allows: a single full-width row at or above breakpoint, and a spaced column
 * below it. Colors arrive as packed Long values and styles as ready TextStyle objects, and both
 * layouts use the same ones.
 */
package app.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

class BoxWithConstraintsContent(
    val breakpoint: Int,
    val titleColor: Long,
    val subtitleColor: Long,
    val titleStyle: TextStyle,
    val subtitleStyle: TextStyle,
    val title: String,
    val subtitle: String
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Widths here are pixels, so breakpoint is compared in pixels; an unbounded parent reports
        // Constraints.Infinity and gets the row.
        val maxWidth = scope.constraints.maxWidth
        val inputValue = Modifier
        // Wide enough: title and subtitle in one row
        if (this.breakpoint <= maxWidth) {
            // With breakpoint 600, widths of 600 and up land here, while 599 falls through to the
            // column.
            Row(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = d0.l_2.f,
                verticalAlignment = q1.d_2.j
            ) {
                Text(
                    text = this.title,
                    color = Color(this.titleColor.toULong()),
                    style = this.titleStyle
                )

                Text(
                    text = this.subtitle,
                    color = Color(this.subtitleColor.toULong()),
                    style = this.subtitleStyle
                )
            }

            return
        }
        // Narrow: title above, subtitle stretched and aligned to the end
        val spacedBy = Arrangement.spacedBy(ArchiveColors.spacing)
        Column(
            modifier = inputValue,
            verticalArrangement = spacedBy,
            horizontalAlignment = q1.d_2.m
        ) {
            Text(
                text = this.title,
                color = Color(this.titleColor.toULong()),
                style = this.titleStyle
            )

            Text(
                text = this.subtitle,
                modifier = Modifier.fillMaxWidth(1.0f),
                color = Color(this.subtitleColor.toULong()),
                textAlign = TextAlign.End,
                style = this.subtitleStyle
            )
        }
    }
}
