/*
 * Supplies fixed pieces of composable content chosen by an integer kind, so one class can stand in
 * for several parameterless slot lambdas. Each instance is invoked with the composer and change
 * flags. Depending on kind, it draws nothing, a progress row, a filled background, a label or an
 * icon. The companion keeps shared instances of the commonly reused kinds.
 */
package app.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.BodyStyles
import com.galtator.www.R

class ReportContentLambda(
    private val kind: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Kind is fixed at construction, so an instance always renders the same branch; any value
        // above 4 falls through to the icon.
        when (kind) {
            // Empty slot content.
            0 -> {}
            1 -> {}
            // Shows a 24 dp spinner and the preparing text side by side, 14 dp apart and
            // vertically centred.
            2 -> Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
                Text(text = stringResource(R.string.report_preparing))
            }
            // Fills all available space with the subtle fill color and has no children.
            3 -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(R.color.subtle_fill), shape = RectangleShape)
            )
            4 -> Text(text = stringResource(R.string.report_regenerate), style = BodyStyles.label)
            else -> Icon(
                painter = painterResource(R.drawable.report_regenerate),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }

    companion object {
        val emptyFirst = ReportContentLambda(kind = 0)
        val emptySecond = ReportContentLambda(kind = 1)
        val preparingContent = ReportContentLambda(kind = 2)
    }
}
