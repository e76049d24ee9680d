/*
 * Saves the tags string through the AnalyticsSink as a one-element set. The coroutine scope it
 * receives is never used, and neither is the variant number.
 */
package app.relationship

import com.galtator.www.account.AnalyticsSink
import kotlinx.coroutines.CoroutineScope

class SaveTagsCoroutine(
    private val accountRepository: AnalyticsSink,
    private val tags: String,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    // Both variants do the same work.
    override suspend fun invoke(scope: CoroutineScope) {
        // setOf with a single string always yields a set of size one. The string is saved as one
        // entry and is not split.
        accountRepository.saveAll(setOf(tags))
    }
}
