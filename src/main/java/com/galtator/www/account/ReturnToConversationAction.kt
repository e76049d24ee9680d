/*
 * Binds a scope and a pager state so returnToConversation can be passed as a no-argument callback.
 */
package com.galtator.www.account

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ReturnToConversationAction(
    val scope: CoroutineScope,
    val pagerState: PagerState
) : Function0<Unit> {
    override fun invoke() {
        returnToConversation(scope, pagerState)
    }
}
