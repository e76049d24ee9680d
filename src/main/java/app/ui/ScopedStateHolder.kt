/*
 * Bundles a scope and loader with null-initialised Compose state, a job slot and a zero timestamp.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ScopedStateHolder(
    val scope: CoroutineScope,
    val source: AnnouncementLoader,
) {
    val state = mutableStateOf<Any?>(null)
    var job: Job? = null
    var lastRefreshAt = 0L
}
