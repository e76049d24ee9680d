/*
 * When enabled, builds an ArchiveSyncTask from the given states, session and chat id.
 * repeatOnLifecycle runs that task each time the lifecycle reaches RESUMED and cancels it when the
 * lifecycle drops below that state. run suspends until the lifecycle is destroyed.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.almanac.ArchiveSyncTask

class ProfileLoadCoroutine(
    private val enabled: Boolean,
    private val lifecycle: Lifecycle,
    private val stateD: MutableState<com.galtator.www.agent.AgentData?>,
    private val owner: ChatFilterState,
    private val session: AccountSession,
    private val navigator: d1.n1,
    private val stateH: MutableState<com.galtator.www.agent.ThreadDataLoad?>,
    private val chatId: String,
    private val stateJ: MutableState<ServerProfile?>,
) {

    suspend fun run() {
        // A disabled instance returns at once without touching any state.
        if (!enabled) {
            return
        }
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, ArchiveSyncTask(
            stateD, owner, session, navigator, stateH, chatId, stateJ, null, 6,
        ))
    }
}
