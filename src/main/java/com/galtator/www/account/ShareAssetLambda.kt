/*
 * Exports a chat skill asset to a file in the cache directory, hands it to a share sheet, then
 * cleans up. The export takes one of three routes. When the default name is used, a PDF is written
 * on the IO dispatcher. When a session and its id are both present, a share file is rendered.
 * Otherwise the file is saved from cached data. Before launching, the coroutine's cancellation and
 * whether the request is still current are both checked. Failures clear the result and post a
 * retry message, and progress is always cleared at the end.
 */
package com.galtator.www.account

import android.content.Context
import android.os.Handler
import android.view.View
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import fileshare.ShareFiles
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import app.share.ArchiveShareUi
import share.WritePdfFileLambda

class ShareAssetLambda(
    private val asset: ChatSkillAsset,
    private val useDefaultName: Boolean,
    private val context: Context,
    private val session: AttachmentType?,
    private val sessionId: String?,
    private val anchorView: View,
    private val cacheKey: String,
    private val pdfOptions: Tagged,
    private val listener: ApiClient,
    private val timestamp: Long,
    private val cancelled: AtomicBoolean,
    private val activityLauncher: c.o_2,
    private val chooserTitle: String,
    private val progress: MutableState<Any?>,
    private val handler: Handler,
    private val errorState: MutableState<Any?>,
    private val messageSink: c.o_2,
    private val resultState: MutableState<Any?>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Set by the launch step once the share sheet has taken over the exported file.
        val launched = Ref.BooleanRef()
        // Declared outside the try so the finally block can delete a file that was written but
        // never taken over by the share sheet.
        var file: AssetExportFile? = null
        try {
            var baseName = asset.title
            // A blank title falls back to a fixed base name so every exported file has a non-empty
            // name.
            if (baseName.isBlank()) {
                baseName = "AcmeApp"
            }
            if (useDefaultName) {
                val endpointType = asset.id
                val text = ArchiveShareUi.exportAnnualReport(
                    endpointType,
                    FetchDataLambda(listener, timestamp, null),
                )
                val fileName = ShareFiles.withExtension(baseName, "pdf")
                // The PDF write runs on the IO dispatcher to keep disk work off the caller's
                // thread.
                val pdfFile = withContext(
                    Dispatchers.IO,
                    WritePdfFileLambda(context.cacheDir, fileName, text, null),
                )
                file = AssetExportFile(pdfFile, "application/pdf")
            } else if (session != null && sessionId != null) {
                file = AssetShareActions.renderShareFile(
                    anchorView,
                    sessionId,
                    asset.shareKeys(),
                    cacheKey,
                    baseName,
                    session,
                )
            } else {
                file = ImageFileUtils.saveToFile(
                    context.cacheDir,
                    cacheKey,
                    ArchiveShareUi.buildExportFileName(baseName, ""),
                    pdfOptions,
                )
            }
            scope.ensureActive()
            // A request that is no longer current returns here without sharing; launched is still
            // false, so finally deletes the exported file.
            if (!AssetShareActions.isShareCurrent(cancelled, listener, timestamp)) {
                return
            }
            val intent = ShareFiles.buildShareIntent(context, file.file, file.mimeType)
            // Main.immediate skips re-dispatching when the caller is already on the main thread.
            withContext(
                Dispatchers.Main.immediate,
                LaunchShareLambda(activityLauncher, intent, chooserTitle, launched, cancelled, listener, timestamp, null),
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as a share failure; finally still performs
            // cleanup.
            throw e
        } catch (e: Exception) {
            resultState.value = null
            handler.post(ShareMessageRunnable(R.string.share_failed_retry, cancelled, listener, timestamp, errorState))
        } finally {
            // The file is kept once the launch step has set launched, so the share target can
            // still read it.
            if (!launched.element && file != null) {
                file.file?.delete()
            }
            progress.value = null
        }
    }
}
