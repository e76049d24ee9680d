/*
 * Packages a back callback and the archive screen's selection, editing, deleting and dialog states
 * as a no-argument function; invoking it passes all five to back.
 */
package app.archive

import androidx.compose.runtime.MutableState
import com.galtator.www.archives.ArchiveRow

class ArchivesBackAction2(val onBack: () -> Unit, val selectedArchive: MutableState<ArchiveRow?>, val editing: MutableState<Boolean>, val deleting: MutableState<Boolean>, val showDialog: MutableState<Boolean>) : () -> Unit {
      override fun invoke() {
        back(onBack, selectedArchive, editing, deleting, showDialog)
      }
    }
