/*
 * Runs one of two suspend jobs against an AccountSession and reports the outcome through Compose
 * states. Submit turns a failure into an error string resource and always clears loading. Search
 * publishes the filtered assets and a more-available flag.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import app.discover.ui.ContentFilter
import discover.fetchPage
import kotlinx.coroutines.CoroutineScope

// Mode 0 submits the input, mode 1 searches skill assets matching it.
class SkillAssetLoader private constructor(
    private val mode: Int,
    private val input: String,
    private val repository: AccountSession,
    private val resultState: MutableState<Any?>,
    private val loadingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    constructor(
        repository: AccountSession,
        input: String,
        resultState: MutableState<Any?>,
        loadingState: MutableState<Boolean>
    ) : this(0, input, repository, resultState, loadingState)

    constructor(
        input: String,
        repository: AccountSession,
        resultState: MutableState<Any?>,
        loadingState: MutableState<Boolean>
    ) : this(1, input, repository, resultState, loadingState)

    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            try {
                repository.submit(input)
                // The finally block still runs on this early return, so loadingState is cleared on
                // both paths; resultState is only written when an ApiException is caught.
                return
            } catch (err: ApiException) {
                resultState.value = getErrorStringRes(err)
            } finally {
                loadingState.value = false
            }
            return
        }

        // A blank query returns at once and leaves both states untouched.
        if (input.isBlank()) return
        // An ApiException from the fetch is swallowed, so the earlier results and flag stay as
        // they were.
        try {
            val filter = ContentFilter("", "", input, false)
            val page = repository.fetchPage(filter, 0, emptySet())
            val assets = ArrayList<ChatSkillAsset>()
            for (asset in page.assets) {
                val isDeleted = asset.status == "DELETED"
                val isRefunded = asset.status == "REFUNDED"
                // Assets whose status is DELETED or REFUNDED are left out of the published list.
                if (!isDeleted && !isRefunded) assets.add(asset)
            }
            resultState.value = assets
            // In this mode loadingState holds whether more is available. It is true when the page
            // says so or when more than six assets survive, so 7 kept assets with hasMore false
            // still give true.
            loadingState.value = page.hasMore || assets.size > 6
        } catch (ignored: ApiException) {
        }
    }
}
