/*
 * Builds one dropdown item per role in the group. Each item has a text slot, a leading icon that
 * is told the selected role and colour, and a test tag made from the role's label. Clicks go
 * through a remembered SelectAction.
 */
package app.relationship

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.ui.ActionHelpers
import app.ui.MenuIconSlot
import app.widgets.SelectAction
import com.galtator.www.account.MenuTextSlot
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class RelationshipRoleMenuContent(
    private val roleGroup: RelationType,
    private val selectedRole: RelationshipRole?,
    private val onSelectState: MutableState<Any>,
    private val onSelect: Function1<RelationshipRole, Unit>,
    private val color: Color,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        for (role in roleGroup.roles) {
            // The enabled flag is role != selectedRole, so the current role's item gets false and
            // every other item gets true. With selectedRole null, all items get true.
            val onClick = ActionHelpers.rememberEnabledAction(
                role != selectedRole,
                remember(onSelectState, role, selectedRole, onSelect) {
                    SelectAction(16, onSelectState, role, selectedRole, onSelect)
                },
            )
            DropdownMenuItem(
                text = { MenuTextSlot(role, 7).invoke(currentComposer, 0) },
                onClick = onClick,
                modifier = Modifier.testTag("relationship.role." + role.label),
                leadingIcon = { MenuIconSlot(role, selectedRole, color, 3).invoke(currentComposer, 0) },
            )
        }
    }
}
