/*
 * Collects returned URIs. When an attempt is open, it waits until the payment state is not busy,
 * confirms through the host, and then clears the pending URI.
 */
package app.billing

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class UriHandler(
    private val account: SubscriptionRepository,
    private val state: PaymentState,
    private val navigator: MutableStateFlow<Uri?>,
    private val scope: ChatLoaderHost,
    private val dialogState: MutableState<() -> Unit>,
) : FlowCollector<Uri?> {
    override suspend fun emit(value: Uri?) {
        handleUri(value)
    }

    suspend fun handleUri(uri: Uri?) {
        val data = uri ?: return

        if (account.currentAttempt() == null) {
            // No attempt to confirm: only clear the pending uri
            navigator.compareAndSet(data, null)
            return
        }

        // Wait until the payment state has settled before confirming
        snapshotFlow { state.isBusy }.first { !it }
        // A non-null result runs whichever dialog callback the state holds at that moment.
        val result = state.runAction(true) { scope.confirmReturn(data, account) }
        if (result != null) {
            dialogState.value.invoke()
        }
        navigator.compareAndSet(data, null)
    }
}
