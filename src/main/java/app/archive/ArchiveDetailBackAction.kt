/*
 * Bundles the archive list, the back callback, the detail screen's name, editing, dialog, scroll,
 * selection, delete and profile states, and a saveable state holder into a no-argument function;
 * invoking it hands all ten to back in constructor order.
 */
package app.archive

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import com.galtator.www.archives.ArchiveRow

class ArchiveDetailBackAction(val archives: ArrayList<ArchiveRow>, val onBack: () -> Unit, val name: MutableState<String>, val editing: MutableState<Boolean>, val showDialog: MutableState<Boolean>, val scrollState: MutableState<ScrollState>, val selectedState: MutableState<String>, val deleteState: MutableState<Boolean>, stateHolder: SaveableStateHolder, val detailState: MutableState<Profile>) : () -> Unit {
      val stateHolder: SaveableStateHolder = stateHolder
      override fun invoke() {
        back(archives, onBack, name, editing, showDialog, scrollState, selectedState, deleteState, stateHolder, detailState)
      }
    }
