/*
 * Suspend helpers that run a single action only when their flag allows it, and otherwise return at
 * once. Note the reversed sense of two flags: blocked must be false for a load, and missing must
 * be true for a fetch. One helper clears a field set after a delay, and one copies the selection
 * and may collapse it.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import app.archive.ArchiveLoader

internal suspend fun checkUpdateIfEnabled(updater: AppUpdateChecker, enabled: Boolean) {
    if (!enabled) return
    updater.checkUpdate()
}

internal suspend fun clearFieldSetAfterDelay(
    state: MutableState<FieldSet?>,
    enabled: Boolean,
) {
    // Returning early when the state is already null avoids a pointless two-second wait.
    if (!enabled || state.value == null) return
    delay(2_000)
    state.value = null
}

internal suspend fun loadNextPageIfDisabled(loader: ArchiveLoader, blocked: Boolean) {
    if (blocked) return
    loader.loadNextPage()
}

internal suspend fun fetchMemoryIfEnabled(store: UserMemoryStore, missing: Boolean) {
    if (!missing) return
    store.fetchMemory()
}

// Copies the selected text and, when asked, collapses the selection to its end.
internal suspend fun copySelectedText(manager: x0.n1, collapse: Boolean) {
    if (b3.n0_2.c(manager.m().b)) return
    val clipboard = manager.h
    if (clipboard != null) {
        val entry = c0.d_2.a(a.a_2.W(manager.m()))
        (clipboard as r2.h_2).a(entry)
    }
    // Without collapse, the selection stays as it was after copying.
    if (!collapse) return
    val end = b3.n0_2.e(manager.m().b)
    val collapsed = x0.n1.e(manager.m().a, b3.e0_2.b(end, end))
    manager.c.invoke(collapsed)
    manager.w = b3.n0_2(collapsed.b)
    manager.p(m0.e0_2.None)
}
