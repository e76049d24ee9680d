/*
 * Wraps a cancelPendingProfile call as a no-argument callback. It captures wasLoggedIn by value
 * and the lastLoaded and onWarning states by reference.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@Suppress("FunctionName")
class CancelPendingProfileAction2(
    private val wasLoggedIn: Boolean,
    private val scope: CoroutineScope,
    private val lastLoaded: MutableState<Arguments<ProfileDetail?, List<PrimaryProvider>, List<String>>?>,
    private val session: AccountSession,
    private val context: Context,
    private val onWarning: MutableState<String?>,
) : () -> Unit {
    /**
     * Every call forwards the same captured arguments.
     */
    override fun invoke() {
        cancelPendingProfile(wasLoggedIn, scope, lastLoaded, session, context, onWarning)
    }
}
