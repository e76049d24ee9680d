/*
 * Captures every value saveProfile needs so the save can run as a coroutine body. saveProfile
 * receives the captured scope, not the coroutineScope this block is invoked with. The states are
 * typed MutableState<Any?>, so the value each one must hold is fixed only by saveProfile.
 */
package app.chart

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.galtator.www.account.AccountSession
import com.galtator.www.account.PendingProfile
import kotlinx.coroutines.CoroutineScope

// Runs the profile save when the effect starts, if requested.
internal class SaveProfileCoroutine(
    val shouldSave: Boolean,
    val profile: PendingProfile,
    val session: AccountSession,
    val scope: CoroutineScope,
    val inputState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val loadingState: MutableState<Any?>,
    val pendingProfileSave: MutableState<Any?>,
    val focusManager: FocusManager,
    val keyboardController: SoftwareKeyboardController,
    val resultState: MutableState<Any?>,
    val dialogState: MutableState<Any?>,
    val draftState: MutableState<Any?>,
    val isEditing: Boolean,
    val feedback: g2.a_2,
    val onSaved: Function3<*, *, *, *>,
    val context: Context,
    val statusMessage: MutableState<Any?>,
    val paymentToken: MutableState<Any?>,
    val modeState: MutableState<Any?>,
    val pillarsState: MutableState<Any?>,
    val savedDatesState: MutableState<Any?>,
    val isNewProfile: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (shouldSave) {
            // Arguments must follow saveProfile's parameter order, and many neighbours share the
            // type MutableState<Any?>, so a swapped pair still compiles; the trailing true is
            // always passed from here.
            saveProfile(
                profile,
                session,
                scope,
                inputState,
                errorState,
                loadingState,
                pendingProfileSave,
                focusManager,
                keyboardController,
                resultState,
                dialogState,
                draftState,
                isEditing,
                feedback,
                onSaved,
                context,
                statusMessage,
                paymentToken,
                modeState,
                pillarsState,
                savedDatesState,
                isNewProfile,
                true,
            )
        }
    }
}
