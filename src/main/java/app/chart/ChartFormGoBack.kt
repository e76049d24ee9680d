/*
 * Wraps goBack as a no-argument callback, capturing the pending profile, coroutine scope, back
 * action, focus and keyboard controllers, session, context and two states. Each invocation
 * forwards the same captured values in goBack's parameter order, so the caller supplies nothing at
 * click time.
 */
package app.chart

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.galtator.www.account.AccountSession
import com.galtator.www.account.PendingProfile
import kotlinx.coroutines.CoroutineScope

internal class ChartFormGoBack(
    val profile: PendingProfile,
    val scope: CoroutineScope,
    val onBack: () -> Unit,
    val pendingProfileSave: MutableState<Any?>,
    val focusManager: FocusManager,
    val keyboardController: SoftwareKeyboardController,
    val session: AccountSession,
    val context: Context,
    val statusMessage: MutableState<Any?>,
    val paymentToken: MutableState<Any?>,
) : Function0<Unit> {

    override fun invoke() {
        goBack(
            this.profile,
            this.scope,
            this.onBack,
            this.pendingProfileSave,
            this.focusManager,
            this.keyboardController,
            this.session,
            this.context,
            this.statusMessage,
            this.paymentToken,
        )
    }
}
