/*
 * Lays out three toggle rows, labelled sect, dst and south, in one Column. Each row shows its own
 * checked flag and reports changes through its own callback. All three help buttons go through the
 * shared onHelp, paired with a fixed code per row: 13, 14 and 15.
 */
package app.chart

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.ConstantActionContent
import com.galtator.www.R

internal class AccountActionsSheet(
    val sectChecked: Boolean,
    val onSectChange: (Boolean) -> Unit,
    val onHelp: (Int) -> Unit,
    val dstChecked: Boolean,
    val onDstChange: (Boolean) -> Unit,
    val southChecked: Boolean,
    val onSouthChange: (Boolean) -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        Column {
            ChartHelpRow(
                label = R.string.archive_actions_sect,
                testTag = "sect",
                checked = this@AccountActionsSheet.sectChecked,
                onCheckedChange = this@AccountActionsSheet.onSectChange,
                onInfoClick = remember(onHelp) { ConstantActionContent(onHelp, 13) },
            )
            ChartHelpRow(
                label = R.string.archive_actions_dst,
                testTag = "dst",
                checked = this@AccountActionsSheet.dstChecked,
                onCheckedChange = this@AccountActionsSheet.onDstChange,
                onInfoClick = remember(onHelp) { ConstantActionContent(onHelp, 14) },
            )
            ChartHelpRow(
                label = R.string.archive_actions_south,
                testTag = "south",
                checked = this@AccountActionsSheet.southChecked,
                onCheckedChange = this@AccountActionsSheet.onSouthChange,
                onInfoClick = remember(onHelp) { ConstantActionContent(onHelp, 15) },
            )
        }
    }
}
