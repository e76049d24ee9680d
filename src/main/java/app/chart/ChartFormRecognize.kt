/*
 * Starts chart recognition from the form's current text or picked image, as a callable bound to
 * the form's state holders. Each call checks its guards, clears focus and the keyboard, sets
 * loading and clears the error, then launches a ChartRecognitionJob in the given scope. The job
 * gets the same state holders, so its results land in state the form already reads.
 */
package app.chart

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.galtator.www.account.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChartFormRecognize(
    private val isRecognizing: Boolean,
    private val session: AccountSession,
    private val scope: CoroutineScope,
    private val inputText: MutableState<String>,
    private val imageUri: MutableState<String?>,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val loading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val haptics: HapticFeedback,
    private val context: Context,
    private val chartData: MutableState<Any?>,
    private val chartTitle: MutableState<Any?>,
    private val chartType: MutableState<Any?>,
    private val chartNote: MutableState<Any?>,
    private val chartSource: MutableState<Any?>,
    private val snackbarHostState: SnackbarHostState,
    private val resultPath: MutableState<Any?>,
) : () -> Unit {
    // Sends the current text or image to chart recognition.
    override fun invoke() {
        // isRecognizing is the value captured when this instance was built, so a later change is
        // seen only by a new instance.
        if (isRecognizing) return
        // With whitespace-only text and no image, nothing changes, not even loading or the error.
        if (inputText.value.isBlank() && imageUri.value == null) return
        closeSession(focusManager, keyboardController)
        loading.value = true
        errorMessage.value = null
        // The request id and image are read before launch, so the job gets the values current at
        // the call, not ones changed while it waits to start.
        val requestId = session.requestId.get()
        val selectedImage = imageUri.value
        scope.launch {
            ChartRecognitionJob(
                selectedImage = selectedImage,
                session = session,
                requestId = requestId,
                haptics = haptics,
                context = context,
                chartData = chartData,
                inputText = inputText,
                chartTitle = chartTitle,
                chartType = chartType,
                chartNote = chartNote,
                chartSource = chartSource,
                scope = scope,
                snackbarHostState = snackbarHostState,
                resultPath = resultPath,
                loading = loading,
            ).invoke()
        }
    }
}
