/*
 * The signed-in home's view of purchases: each payment result delivered on the activity's payment
 * channel bumps the revision (so user data reloads) and reports the activation.
 */
package billing

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.galtator.www.account.AccountSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class MembershipStatus {
    internal val revisionState = mutableIntStateOf(0)
    val revision: Int get() = revisionState.intValue
}

@Composable
fun rememberMembershipStatus(
    session: AccountSession,
    userId: String,
    purchaseEvents: MutableStateFlow<Uri?>,
    onActivated: () -> Unit,
): MembershipStatus {
    val status = remember(session, userId) { MembershipStatus() }
    val activated = rememberUpdatedState(onActivated)
    LaunchedEffect(status, purchaseEvents) {
        purchaseEvents.filterNotNull().collect {
            status.revisionState.intValue++
            activated.value()
        }
    }
    return status
}
