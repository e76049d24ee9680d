/*
 * Bundles a scope and repository with null-initialised Compose state, a job slot and a zero timestamp.
 * refresh fetches and decodes the announcement once unless a fetch is still running; a failed
 * fetch keeps the last payload.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import com.galtator.www.AnnouncementPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import java.io.IOException

class AnnouncementLoader(
    val scope: CoroutineScope,
    val source: AnnouncementRepository?,
) {
    val payload = mutableStateOf<AnnouncementPayload?>(null)
    var job: Job? = null
    var lastRefreshAt = 0L

    fun refresh() {
        val source = source ?: return
        if (job?.isActive == true) return
        job = scope.launch {
            try {
                payload.value = AnnouncementUi.announcementFlow.decodeFromString(AnnouncementPayload.serializer(), source.load())
                lastRefreshAt = System.currentTimeMillis()
            } catch (e: IOException) {
            } catch (e: SerializationException) {
            }
        }
    }
}
