/*
 * Renders a relationship record into a PNG or PDF cache file and opens a share chooser for it. A
 * stale request, one whose requestId no longer matches the client's current share request id, is
 * skipped. Failures are reported through shareError, and sharing is reset on every exit path.
 */
package app.relationship

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import app.archive.ArchiveScreens
import app.backpress.ActivityLauncher
import app.share.ArchiveShareUi
import app.share.ShareKind
import com.galtator.www.R
import com.galtator.www.account.ApiClient
import com.galtator.www.account.PdfFileLambda
import com.galtator.www.relationship.RelationshipRecord
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.MutableState
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.invoke
import kotlinx.coroutines.withContext

// Exports the record as a PNG or PDF cache file and opens the share chooser.
// The cache file is deleted unless it was handed to the chooser.
internal suspend fun ShareRecordJob(
    record: RelationshipRecord, kind: ShareKind,
    view: View, config: Configuration, layout: CompositionContext,
    requestId: Long,
    shareRequest: ApiClient,
    launcher: ActivityLauncher,
    context: Context,
    shareChooserTitle: String,
    fallbackTitle: String,
    recordHolder: MutableState<RelationshipRecord?>,
    shareError: MutableState<Int?>,
    sharing: MutableState<Boolean>,
) = coroutineScope {
    // The cache helpers receive this holder, so finally can delete whatever file they recorded
    // even if the export throws partway.
    val file = Ref.ObjectRef<File?>()
    var handedOff = false
    try {
        val title = record.title.ifBlank { fallbackTitle }
        val items = RelationReportContent.buildRelationshipItems(record, title)
        val fileName = title
        val mime: String
        // The mime type is assigned exactly once in each branch.
        val exportFile = if (kind == ShareKind.Image) {
            mime = "image/png"
            val bitmap = ArchiveScreens.renderToView(
                view,
                config,
                layout,
                540,
                items.first(),
            )
            Dispatchers.IO { SaveBitmapToCacheAction(context, bitmap, fileName, null, file).invokeSuspend(Result.success(Unit)) as File }
        } else {
            val out = Dispatchers.IO { CreatePdfCacheFileAction(context, fileName, file, null).invokeSuspend(Result.success(Unit)) as File }
            mime = "application/pdf"
            ArchiveScreens.exportItems(view, config, layout, out, items)
            withContext(Dispatchers.IO) { PdfFileLambda(out, 3)() }
            out
        }
        // Throws if the job was cancelled during export, so no chooser opens for a cancelled
        // share.
        ensureActive()
        // A newer share request changes the id, and a cleared recordHolder means the record is
        // gone; either way the launch is skipped and finally deletes the file.
        if (requestId == shareRequest.requestGeneration.get() && recordHolder.value != null) {
            launcher.launch(
                Intent.createChooser(ArchiveShareUi.createShareIntent(context, exportFile, mime), shareChooserTitle)
            )
            handedOff = true
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not reported as a share failure.
        throw e
    } catch (e: Exception) {
        // Only the current request may set the error, so an outdated job stays silent.
        if (requestId == shareRequest.requestGeneration.get()) shareError.value = R.string.share_failed_retry
    } finally {
        if (!handedOff) {
            // NonCancellable lets the deletion still run when the scope is being cancelled.
            withContext(NonCancellable + Dispatchers.IO) { DeleteCacheFileAction(file, null).invokeSuspend(Result.success(Unit)) }
        }
        sharing.value = false
    }
}
