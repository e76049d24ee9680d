/*
 * Renders the archive sort choices as a titled, scrollable radio list, with one row per
 * SettingsModel entry. The entry equal to the current option is highlighted, and taps are reported
 * through onSelect. The sheet keeps no selection state of its own, so the caller must pass a new
 * option for the highlight to move. Content serves two roles: branch decides whether it creates
 * the width-measuring container or renders inside one it was given.
 */
package app.archive

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.FontStyles
import app.ui.rememberClickAction
import com.galtator.www.R

class SortOptionsSheet(
    private val option: SettingsModel,
    private val onSelect: (SettingsModel) -> Unit,
    private val branch: Int,
) {
    // Branch 0 fills a BoxWithConstraints with the option list; any other branch is the bottom sheet content.
    @Composable
    fun Content(scope: Any) {
        if (branch == 0) {
            // This cast requires a BoxWithConstraintsScope, and within this class only the call in
            // the else branch supplies one.
            with(scope as BoxWithConstraintsScope) {
                OptionList()
            }
        } else {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().testTag("archives.sort.options")) {
                // Re-enters with branch 0 and this scope so that OptionList can read maxWidth from
                // the surrounding constraints.
                SortOptionsSheet(option, onSelect, 0).Content(this)
            }
        }
    }

    @Composable
    private fun BoxWithConstraintsScope.OptionList() {
        // With maxWidth 400 dp the limit is 320 dp, so the column may be 300 to 320 dp wide. With
        // maxWidth 300 dp the limit drops to 240 dp, and minOf lowers the minimum to match, so min
        // never exceeds max.
        val widthLimit = maxWidth * 0.8f
        val columnModifier = Modifier.fillMaxWidth().widthIn(min = minOf(300.dp, widthLimit), max = widthLimit).padding(20.dp)
        Column(modifier = columnModifier, verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Text(text = stringResource(R.string.archives_sort), modifier = Modifier.semantics { heading() }, color = colorResource(R.color.text_primary), style = FontStyles.buildSubtitleStyle())
            // A weight with fill set to false caps the option list at the space left under the
            // heading and lets it scroll once entries overflow, without stretching when they fit.
            Column(modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()).selectableGroup(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                SettingsModel.entries.forEach { entry ->
                    SortOptionItem(entry)
                }
            }
        }
    }

    @Composable
    private fun SortOptionItem(entry: SettingsModel) {
        // Equality with the passed-in option decides the highlight, so exactly one row is selected
        // whenever option is one of the entries.
        val selected = entry == option
        val rowShape = CircleShape
        // The selected row gets the warm background, amber border and amber text. The selectable
        // modifier with Role.RadioButton inside the selectableGroup exposes the rows as one radio
        // group, and each row's test tag ends with its entry name.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp).clip(rowShape).background(color = colorResource(if (selected) R.color.warm_background else R.color.page_background)).border(width = 1.dp, color = colorResource(if (selected) R.color.accent_amber else R.color.archive_control_border), shape = rowShape).selectable(selected = selected, role = Role.RadioButton, onClick = rememberClickAction(!selected, {
            onSelect(entry)
        })).testTag("archives.sort." + entry.name).padding(14.dp)) {
            Text(text = stringResource(entry.optionRes), color = colorResource(if (selected) R.color.accent_amber else R.color.text_primary), textAlign = TextAlign.Center, style = FontStyles.optionTextStyle)
        }
    }
}
