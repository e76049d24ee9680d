/*
 * Fills a dropdown column, chosen by variant. Variant 0 gives a single delete item, and any other
 * value gives ascending and descending sort items. Each click runs a StateAction over the two
 * shared MutableStates with its own number, and each item carries a test tag.
 */
package app.relationship

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.ActionHelpers
import com.galtator.www.account.StateAction
import kotlin.jvm.functions.Function3

class RelationshipMenuContent(
    private val sortState: MutableState<Any>,
    private val onAction: MutableState<Any>,
    private val variant: Int,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // Variant 0 is the report menu, any other variant the sort menu.
        if (variant == 0) {
            // The delete action is remembered with no keys, so it keeps the sortState and onAction
            // from the first composition even if later passes supply other state objects. It
            // passes sortState before onAction, the reverse of the sort items.
            DropdownMenuItem(
                text = ReportMenuSlots.deleteText,
                onClick = ActionHelpers.rememberAction(
                    onClick = remember { StateAction(sortState, onAction, 24) },
                ),
                modifier = Modifier.testTag("relationship.report.delete"),
                leadingIcon = ReportMenuSlots.deleteIcon,
            )
        } else {
            // Both sort actions are rebuilt only when sortState changes identity, not when
            // onAction does. The numbers 25 and 26 are all that separates ascending from
            // descending.
            DropdownMenuItem(
                text = SortMenuSlots.ascendingText,
                onClick = remember(sortState) { StateAction(onAction, sortState, 25) },
                modifier = Modifier.testTag("relationship.sort.ascending"),
            )
            DropdownMenuItem(
                text = SortMenuSlots.descendingText,
                onClick = remember(sortState) { StateAction(onAction, sortState, 26) },
                modifier = Modifier.testTag("relationship.sort.descending"),
            )
        }
    }
}
