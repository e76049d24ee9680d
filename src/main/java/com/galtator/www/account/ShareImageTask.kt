/*
 * Builds a PNG of a chat message and hands a chooser intent to the launcher, running as a suspend
 * callback in a scope the caller supplies. The message is rendered in its share card at 540 px
 * wide and written on the IO dispatcher. The shared requestTracker.currentRequest value must still equal requestId before
 * launching or reporting a failure, so a newer request supersedes this one. isSharing is cleared
 * only on superseded or failed runs.
 */
package com.galtator.www.account

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.MutableState
import app.archive.ArchiveScreens
import app.backpress.ActivityLauncher
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.share.ArchiveShareUi
import java.io.File
import java.util.concurrent.CancellationException

internal class ShareImageTask(
    private val text: String,
    private val view: View,
    private val configuration: Configuration,
    private val layoutHolder: CompositionContext,
    private val requestTracker: AccountSession,
    private val requestId: Long,
    private val launcher: ActivityLauncher,
    private val context: Context,
    private val chooserTitle: String,
    private val imageSource: ChatAgentHeader,
    private val chatId: String,
    private val messageData: NativeMessage,
    private val isSharing: MutableState<Boolean>,
    private val onDismiss: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Holds the written PNG until it is handed off. The finally block deletes whatever is
        // still referenced here.
        var file: File? = null
        try {
            val bitmap = ArchiveScreens.renderToView(
                view = view,
                configuration = configuration,
                layoutHolder = layoutHolder,
                renderWidthPx = 540,
                content = { ChatShareCard(imageSource.name, text, messageData.user) },
            )

            val pngFile = withContext(Dispatchers.IO) {
                BitmapPngWriter(context, bitmap, chatId, Ref.ObjectRef()).invoke(this).also { file = it }
            }
            // Throws if the scope was cancelled during the write, so the finally block still
            // deletes the file.
            scope.ensureActive()
            // Another share request replaced this one
            if (requestTracker.requestGeneration.get() != requestId) {
                isSharing.value = false
                return
            }
            val intent = Intent.createChooser(
                ArchiveShareUi.createShareIntent(context, pngFile, "image/png"),
                chooserTitle
            )
            launcher.launch(intent)
            // Clearing the reference keeps the finally block from deleting the file the chooser
            // now points at.
            file = null
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched, so it is never reported as a share failure.
            throw e
        } catch (e: Exception) {
            if (requestTracker.requestGeneration.get() == requestId) {
                onDismiss(context.getString(R.string.share_failed_retry))
            }
            isSharing.value = false
        } finally {
            // Remove the temporary image even when the coroutine was cancelled
            file?.let { withContext(NonCancellable + Dispatchers.IO) { it.delete() } }
        }
    }
}
