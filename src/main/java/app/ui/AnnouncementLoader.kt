/*
 * Runs the announcement fetch on the IO dispatcher, keeping the network call off the caller's
 * thread.
 */
package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnnouncementRepository(private val baseUrl: String) {
    suspend fun load(): String = withContext(Dispatchers.IO) {
        AnnouncementFetcher(0, baseUrl).fetch() as String
    }
}
