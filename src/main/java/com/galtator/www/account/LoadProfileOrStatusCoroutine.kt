/*
 * Runs one of two loads chosen by kind, casting profileId and repository to the types that branch
 * expects. Kind 0 fetches profile details through AccountSession into resultState. Any other kind
 * reads a status string into resultState once the status equals SUCCESS. An ApiException is caught
 * in both branches.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class LoadProfileOrStatusCoroutine(
    private val isVisible: Boolean,
    private val profileId: Any?,
    private val repository: Any?,
    private val loading: MutableState<Boolean>,
    private val resultState: MutableState<*>,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Skipped when loading is false and the screen is not visible, when there is no
                // profile, or when details are already loaded. Because && binds tighter than ||,
                // loading=true with isVisible=false still fetches.
                val scopedProfile = profileId as CloudProfile?
                if (!loading.value && !isVisible || scopedProfile == null || resultState.value != null) return
                try {
                    val detail = (repository as AccountSession).fetchProfileDetails(scopedProfile, null)
                    (resultState as MutableState<d6.u0_2?>).value = detail
                } catch (e: ApiException) {
                    // Failures leave the result unset.
                }
            }

            else -> {
                val profileStatus = profileId as f6.a_2?
                if (isVisible && profileStatus != null && profileStatus.b == "SUCCESS") {
                    // loading goes false before the call and returns to true only if it throws an
                    // ApiException.
                    loading.value = false
                    try {
                        (resultState as MutableState<String?>).value = (repository as f6.i0_2).a.b(profileStatus)
                    } catch (e: ApiException) {
                        loading.value = true
                    }
                }
            }
        }
    }
}
