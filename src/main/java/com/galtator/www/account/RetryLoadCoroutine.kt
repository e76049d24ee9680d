/*
 * Loads the recommendation set for the requested version and records when that version has been
 * loaded. If the version matches the loaded one, any cached set is used and the fetch is skipped.
 * Otherwise, or when there is no cache, the repository is fetched. The fetch result sets the
 * recommendations, the retry flags and the retry counter. With no context, the run only marks the
 * version as loaded when markLoadedWhenMissing allows it.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class RetryLoadCoroutine(
    private val recommendationContext: RecommendationContext?,
    private val markLoadedWhenMissing: Boolean,
    private val repository: RecommendationRepository,
    private val requestedVersion: MutableIntState,
    private val loadedVersion: MutableIntState,
    private val recommendations: MutableState<RecommendationSet?>,
    private val showRetry: MutableState<Boolean>,
    private val retried: MutableState<Boolean>,
    private val retryCount: MutableIntState
) {
    suspend fun run() {
        val version = requestedVersion.intValue
        // This is computed once at the start, so a version request that arrives while the run is
        // suspended is handled by a later run.
        val versionChanged = version != loadedVersion.intValue
        val context = recommendationContext
        if (context == null) {
            if (markLoadedWhenMissing) {
                loadedVersion.intValue = version
            }
            return
        }
        // Nothing shown yet for the current version: read it off the main thread first
        if (!versionChanged && recommendations.value == null) {
            val cached = withContext(Dispatchers.IO) { repository.readCached(context) }
            // This throws if the coroutine was cancelled during the read, so a stale cache result
            // is never written.
            currentCoroutineContext().ensureActive()
            recommendations.value = cached
        }
        // A cache hit ends the run here; an empty cache falls through to a network fetch.
        if (!versionChanged && recommendations.value != null) {
            return
        }
        val availability = repository.fetch(context)
        currentCoroutineContext().ensureActive()
        when (availability) {
            is ReadyState -> {
                recommendations.value = availability.data
                showRetry.value = false
                // A successful load clears retried, so a later miss gets a fresh automatic retry.
                retried.value = false
            }
            Pending -> {
                showRetry.value = true
            }
            Absent -> {
                recommendations.value = null
                // The first miss triggers one automatic retry; a second miss shows the retry option
                if (!retried.value) {
                    retried.value = true
                    // Trace of two misses: on the first, retried goes from false to true and
                    // retryCount from 0 to 1; on the second, only showRetry becomes true.
                    retryCount.intValue = retryCount.intValue + 1
                } else {
                    showRetry.value = true
                }
            }
        }
        // loadedVersion only moves forward: if another run already recorded this version or a
        // later one, it is left alone.
        if (versionChanged && loadedVersion.intValue < version) {
            loadedVersion.intValue = version
        }
    }
}
