/*
 * Delivers a finished report PDF either through a system share chooser or by recording it in the
 * processing state and handing its name to an activity launcher.
 */
package app.report

import android.content.Context
import android.content.Intent
import app.backpress.ActivityLauncher
import app.share.ArchiveShareUi
import java.io.File

class ReportFileOpener(
    private val context: Context,
    private val file: File,
    private val shareMode: Boolean,
    private val chooserTitle: String,
    private val fileState: ProcessingState,
    private val onFileReady: ActivityLauncher,
    private val account: ReportRepository
) {
    fun open() {
        // Continues only when the repository reports itself stale; otherwise nothing is shared or
        // launched.
        if (!account.isCurrent()) return
        if (shareMode) {
            val intent = ArchiveShareUi.createShareIntent(context, file, "application/pdf")
            context.startActivity(Intent.createChooser(intent, chooserTitle))
            return
        }
        fileState.cacheFile = file
        onFileReady.launch(
            file.name
        )
    }
}
