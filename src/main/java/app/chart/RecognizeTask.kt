/*
 * Compresses a picked chart image into the file at path and makes that path the current input if
 * its request is still the latest. The id in session.generation is read after the IO work and
 * compared with the id captured for this task. On every outcome the finally block removes files
 * that did not become the input and clears loading.
 */
package app.chart

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.galtator.www.account.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class RecognizeTask(
    private val context: Context,
    private val uri: Uri,
    private val path: String,
    private val session: AccountSession,
    private val requestId: Long,
    private val haptics: HapticFeedback,
    private val previousPath: String?,
    private val inputText: MutableState<String?>,
    private val scope: CoroutineScope,
    private val message: MutableState<String?>,
    private val loading: MutableState<Boolean>,
) {
    // Processes the picked image on the IO dispatcher; a stale request leaves the current input untouched.
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val guard = session.generation
        try {
            withContext(Dispatchers.IO) { ImageCompressTask(context, uri, path)(this) }
            coroutineScope.ensureActive()
            // Example: this task captured id 5 but the session now holds 6. It returns, and
            // finally deletes the new file because the input still points elsewhere.
            if (guard.get() != requestId) return
            discardCurrentImage(inputText, context)
            inputText.value = path
        } catch (e: ErrorCodeException) {
            if (guard.get() == requestId) {
                haptics.performHapticFeedback(HapticFeedbackType(17))
                message.value = context.getString(e.code)
            }
        } finally {
            // Files that did not become the current input are removed.
            if (inputText.value != path) {
                getChartInputFile(context, path).delete()
            }
            // previousPath is deleted on every outcome, including stale and failed runs.
            previousPath?.let { oldPath -> getChartInputFile(context, oldPath).delete() }
            loading.value = false
        }
    }
}
