/*
 * Shows a chart toast by passing p0.a.a to MessageText with the "chart.toast" tag.
 */
package app.chart

import androidx.compose.runtime.Composable
import com.galtator.www.account.MessageText

internal object ChartToastContent {

    @Composable
    operator fun invoke(
        p0: z0.r2_2,
    ) {
        MessageText(p0.a.a, "chart.toast")
    }
}
