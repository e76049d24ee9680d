/*
 * Runs one of three loading routines chosen by variant, writing results into shared Compose state.
 * Variants 0 and 1 pass the same client, URL and state holders to ArchiveUi.refreshAssets and
 * differ only in the final boolean. Any other variant fetches pages itself through
 * AssetRepository, storing them in pagesState and recording failures in errorState.
 */
package app.report

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import archive.ArchiveUi
import app.discover.ui.AssetRepository
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ApiException
import kotlinx.coroutines.CoroutineScope

class ReportLoadLambda(
    private val variant: Int,
    private val client: ApiClient,
    private val url: String,
    private val loadedState: MutableState<Map<String, Any>?>,
    private val settings: MutableIntState,
    private val pagesState: MutableState<Map<String, Any>?>,
    private val errorState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (variant) {
            0 -> ArchiveUi.refreshAssets(
                client,
                url,
                loadedState,
                settings,
                pagesState,
                errorState,
                true
            )

            1 -> ArchiveUi.refreshAssets(
                client,
                url,
                loadedState,
                settings,
                pagesState,
                errorState,
                false
            )

            else -> {
                // Skips the fetch when nothing changed and pages are already loaded or an error is shown.
                if (settings.intValue != 0 || pagesState.value == null && !errorState.value) {
                    // Reached, for example, when settings is 0, pages are null and no error is
                    // shown; the error flag is cleared first so an earlier failure does not linger
                    // during the retry.
                    errorState.value = false
                    try {
                        val fetchAssets = AssetRepository.fetchAssets(client, url)
                        // Written only on success, so a failed fetch keeps the previous pages;
                        // exceptions other than ApiException propagate to the caller.
                        pagesState.value = fetchAssets
                    } catch (e: ApiException) {
                        errorState.value = true
                    }
                }
            }
        }
    }
}
