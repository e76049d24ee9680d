/*
 * Bundles a confirmation flag, coroutine scope, pending birth-draft state, session, context and
 * dialog state into a no-argument callback that hands them all on when invoked.
 */
package com.galtator.www.account

class PendingProfileCancelAction(
    private val confirmed: Boolean,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val pendingState: androidx.compose.runtime.MutableState<app.onboarding.BirthDraft?>,
    private val session: AccountSession,
    private val context: android.content.Context,
    private val dialogState: androidx.compose.runtime.MutableState<AccountMessage?>
) : () -> Unit {
    override fun invoke() {
        // Arguments are passed in constructor order, and nothing is kept between calls.
        AccountComposables2.launchIfEnabled(confirmed, scope, pendingState, session, context, dialogState)
    }
}
