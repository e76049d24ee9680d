/*
 * Supplies one of three fixed slot contents, chosen by an integer kind: a cancel label, a
 * medium-weight back-to-list label in the secondary text color, or the report body. The three
 * arguments are ignored and Unit is always returned. The companion holds one shared instance per
 * kind.
 */
package app.report

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.BodyStyles
import app.ui.ReportBodyContent
import com.galtator.www.R

class ReportSlotLambda(
    private val kind: Int,
) : @Composable (Any?, Any?, Any?) -> Any? {

    @Composable
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                Text(text = stringResource(R.string.report_cancel))
            }
            1 -> {
                Text(
                    text = stringResource(R.string.report_back_to_list),
                    color = colorResource(R.color.text_secondary),
                    style = BodyStyles.label.copy(
                        fontWeight = FontWeight.Medium
                    ),
                )
            }
            else -> {
                // Any kind other than 0 or 1 renders the body.
                ReportBodyContent()
            }
        }
        return Unit
    }

    companion object {
        val CANCEL_SLOT = ReportSlotLambda(kind = 0)
        val BACK_SLOT = ReportSlotLambda(kind = 1)
        val BODY_SLOT = ReportSlotLambda(kind = 2)
    }
}
