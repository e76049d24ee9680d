/*
 * Fills an asset's accessibility semantics by joining its title and subtitle with a comma and
 * dropping blank parts, for example "Notes, Shared", or just "Notes" when the subtitle is blank.
 */
package app.discover.ui

import com.galtator.www.account.ChatSkillAsset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

class SkillAssetSemantics(
    private val skillAsset: ChatSkillAsset,
    private val subtitle: String,
    private val isSelectable: Boolean,
    private val isSelected: Boolean
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        val parts = listOf(skillAsset.title, subtitle)
            .filter { it.isNotBlank() }
        semantics.contentDescription = parts.joinToString(separator = ", ")
        // Non-selectable items leave selected unset, so no selection state is reported for them.
        if (isSelectable) {
            semantics.selected = isSelected
        }
    }
}
