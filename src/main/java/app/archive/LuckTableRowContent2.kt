/*
 * Supplies fixed Compose slot bodies, mostly button labels and list item rows, as Function3
 * objects selected by an integer type. Each companion instance is a shared singleton fixing one
 * type. invoke passes the receiver, composer and change flags straight to the lambda that type
 * selects. Every instance builds all six lambdas, though it only ever uses one.
 */
package app.archive

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.archive2.ArchiveDetailUi
import app.ui.FontStyles
import com.galtator.www.R

class LuckTableRowContent2(val type: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Emits nothing. Types 0 and 1 both use it, so emptyHeaderRow and emptyHeaderRowAlt render
     * identically.
     */
    private val emptyRowContent: @Composable ColumnScope.() -> Unit = {}

    private val moreFailedLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.care_people_more_failed), style = FontStyles.buttonStyle)
    }

    private val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.archive_actions_cancel), style = FontStyles.actionStyle)
    }

    private val manageLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.care_people_manage),
            color = ArchiveDetailUi.resolveColor(R.color.text_secondary),
            style = FontStyles.buttonStyle
        )
    }

    private val placeholderContent: @Composable LazyItemScope.() -> Unit = {
        PlaceholderItem()
    }

    private val itemRowContent: @Composable LazyItemScope.() -> Unit = {
        ItemRow()
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Type 7 and any unlisted type fall to the else branch, so failedButtonAlt shows the same
        // failed label as failedButton.
        val content: Any = when (type) {
            0 -> emptyRowContent
            1 -> emptyRowContent
            2 -> moreFailedLabel
            3 -> cancelLabel
            4 -> manageLabel
            5 -> placeholderContent
            6 -> itemRowContent
            else -> moreFailedLabel
        }
        // At runtime a composable lambda takes its receiver, the composer and the change flags.
        @Suppress("UNCHECKED_CAST")
        return (content as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2, p3)
    }

    /**
     * Shared instances, one per type from 0 to 7; callers can reuse these instead of constructing
     * new ones.
     */
    companion object {
        val emptyHeaderRow = LuckTableRowContent2(0)
        val emptyHeaderRowAlt = LuckTableRowContent2(1)
        val failedButton = LuckTableRowContent2(2)
        val cancelButton = LuckTableRowContent2(3)
        val manageButton = LuckTableRowContent2(4)
        val placeholderItem = LuckTableRowContent2(5)
        val itemRow = LuckTableRowContent2(6)
        val failedButtonAlt = LuckTableRowContent2(7)
    }
}
