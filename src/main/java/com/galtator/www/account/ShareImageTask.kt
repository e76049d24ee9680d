/*
 * Builds a PNG of a chat message and hands a chooser intent to the launcher, running as a suspend
 * callback in a scope the caller supplies. The agent header and QR bitmaps load concurrently while
 * link previews preload. Everything is then rendered at 540 px wide and written on the IO
 * dispatcher. The shared requestTracker.currentRequest value must still equal requestId before
 * launching or reporting a failure, so a newer request supersedes this one. isSharing is cleared
 * only on superseded or failed runs.
 */
package com.galtator.www.account

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.MutableState
import app.archive.ArchiveScreens
import app.backpress.o_2
import com.galtator.www.R
import d1.r_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import o1.u_2
import app.share.ArchiveShareUi
import java.io.File
import java.util.concurrent.CancellationException

class ShareImageTask(
    private val text: String,
    private val view: View,
    private val configuration: Configuration,
    private val layoutHolder: r_2,
    private val requestTracker: AccountSession,
    private val requestId: Long,
    private val launcher: o_2,
    private val context: Context,
    private val chooserTitle: String,
    private val imageSource: ChatAgentHeader,
    private val skillAsset: ChatSkillAsset,
    private val chatId: String,
    private val subtitle: String,
    private val messageData: NativeMessage,
    private val attachments: List<ChatAttachment>,
    private val userInfo: u_2,
    private val extra: String,
    private val isSharing: MutableState<Boolean>,
    private val onDismiss: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Holds the written PNG until it is handed off. The finally block deletes whatever is
        // still referenced here.
        var file: File? = null
        try {
            // Both bitmap loads start before the previews preload, so all three run alongside each
            // other. A failure in either load surfaces at its await and reaches the generic catch.
            val imageDeferred = scope.async { imageSource.getBitmap() }
            val codeDeferred = scope.async { skillAsset.getQrBitmap(text) }
            // Blank text skips preloading and passes null previews to the content.
            val linkPreviews = if (!text.isBlank()) preloadImages(context, text) else null
            val agentHeader = imageDeferred.await()
            val qrBitmap = codeDeferred.await()

            val bitmap = ArchiveScreens.renderToView(
                view = view,
                configuration = configuration,
                layoutHolder = layoutHolder,
                renderWidthPx = 540,
                content = {
                    AccountSectionContent2(
                        chatId = chatId,
                        text = text,
                        subtitle = subtitle,
                        messageData = messageData,
                        attachments = attachments,
                        userInfo = userInfo,
                        skillAsset = skillAsset,
                        qrBitmap = qrBitmap,
                        linkPreviews = linkPreviews,
                        agentHeader = agentHeader,
                        extraText = extra,
                    )
                },
            )

            val pngFile = withContext(Dispatchers.IO) {
                BitmapPngWriter(context, bitmap, chatId).write().also { file = it }
            }
            // Throws if the scope was cancelled during the write, so the finally block still
            // deletes the file.
            scope.ensureActive()
            // Another share request replaced this one
            if (requestTracker.currentRequest.get() != requestId) {
                isSharing.value = false
                return
            }
            val intent = Intent.createChooser(
                ArchiveShareUi.createShareIntent(context, pngFile, "image/png"),
                chooserTitle
            )
            launcher.a(intent)
            // Clearing the reference keeps the finally block from deleting the file the chooser
            // now points at.
            file = null
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched, so it is never reported as a share failure.
            throw e
        } catch (e: Exception) {
            if (requestTracker.currentRequest.get() == requestId) {
                showMessage(onDismiss, context, R.string.share_failed_retry)
            }
            isSharing.value = false
        } finally {
            // Remove the temporary image even when the coroutine was cancelled
            file?.let { withContext(NonCancellable + Dispatchers.IO) { it.delete() } }
        }
    }
}
