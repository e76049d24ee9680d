/*
 * Callback for an InviteBinding result that ends the avatar loading state. If the request is still
 * current, it either runs onComplete when rewarded or stores the result's message in errorCode.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

class ResultHandler(
  private val generation: Long,
  private val session: AccountSession,
  private val onComplete: () -> Unit,
  private val avatarLoading: MutableState<Boolean>,
  private val errorCode: MutableState<Int?>,
) : (InviteBinding) -> Unit {
  override fun invoke(result: InviteBinding) {
    // This is cleared before the generation check, so even a stale result stops the loading
    // indicator.
    avatarLoading.value = false
    // Only the latest request may report back.
    if (generation == session.requestGeneration.get()) {
      if (result.rewarded) {
        onComplete()
      } else {
        errorCode.value = result.message
      }
    }
  }
}
