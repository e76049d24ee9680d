/*
 * The signed-in home's view of purchases: it holds the user's payment objects (the membership page
 * draws through them), and hands each payment return link delivered on the activity's payment
 * channel to the attempt check (UriHandler). An outcome bumps the revision, so the user data (and
 * with it the membership the server decided) reloads, and reports the outcome.
 */
package billing

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import app.billing.PaymentHost
import app.billing.UriHandler
import com.galtator.www.account.AccountSession
import kotlinx.coroutines.flow.MutableStateFlow

class MembershipStatus internal constructor(internal val payment: PaymentHost) {
    internal val revisionState = mutableIntStateOf(0)
    // A purchase the page itself confirmed (check payment) counts as well as a return link's.
    val revision: Int get() = revisionState.intValue + payment.controller.retryCount
}

@Composable
fun rememberMembershipStatus(
    session: AccountSession,
    userId: String,
    purchaseEvents: MutableStateFlow<Uri?>,
    onActivated: () -> Unit,
): MembershipStatus {
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    val status = remember(session, userId) { MembershipStatus(PaymentHost(session, userId, activity, scope)) }
    val activated = rememberUpdatedState(onActivated)
    LaunchedEffect(status, purchaseEvents) {
        val payment = status.payment
        val outcome = mutableStateOf({
            status.revisionState.intValue++
            activated.value()
        })
        purchaseEvents.collect(UriHandler(payment.repository, payment.controller, purchaseEvents, payment.provider, outcome))
    }
    return status
}
