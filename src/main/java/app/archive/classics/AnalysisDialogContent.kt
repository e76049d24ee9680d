/*
 * Fills an analysis dialog with a single ArchiveUi search field whose content comes from
 * ScrollController.analysisBody.
 */
package app.archive.classics

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import archive.ArchiveUi

internal object AnalysisDialogContent {
    @Composable
    operator fun invoke(dialog: ColumnScope) {
        ArchiveUi.searchField(content = ScrollController.analysisBody)
    }
}
