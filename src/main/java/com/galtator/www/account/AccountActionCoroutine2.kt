/*
 * Suspend helpers for account actions: resetting a password, opening a chat panel for a
 * relationship, and deleting a relationship, each writing its outcome into Compose MutableState.
 * After the remote call, each one compares its requestId with repo.requestCounter, and a newer
 * request makes it drop its UI updates. The loading flag is cleared in finally on every path,
 * including stale and failed ones.
 */
package com.galtator.www.account

import analysis.Relationship
import analysis.postToast
import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import common.idsOf
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import app.relationship.LoadedRelationships
import app.relationship.RelationshipPageCache
import remote.deleteRelationship

suspend fun resolveSuggestion(
  userId: String,
  cache: ConfirmedMessageCache,
  text: String,
  valueState: MutableState<FieldState?>,
  errorState: MutableState<app.bottomsheet.ToastMessage?>,
  contextState: MutableState<Relationship?>,
  repo: AccountSession,
  requestId: Long,
) {
  // Passes every argument through unchanged to syncResourcesWithQuestions and adds no handling of
  // its own.
  syncResourcesWithQuestions(userId, cache, text, valueState, errorState, contextState, repo, requestId)
}

suspend fun runResetPassword(
  repo: AccountSession,
  userId: String,
  requestId: Long,
  callback: () -> Unit,
  emailState: MutableState<String>,
  passwordState: MutableState<String>,
  errorState: MutableState<ToastMessage?>,
  loadingState: MutableState<Boolean>,
) {
  // Only ApiException is caught, so any other exception propagates, but loadingState is still
  // reset.
  try {
    repo.authService.resetPassword(userId, emailState.value, passwordState.value)
    // A stale request skips the callback even though the reset already succeeded on the server.
    if (repo.requestCounter.get() != requestId) return
    callback()
  } catch (ignored: ApiException) {
    if (repo.requestCounter.get() != requestId) return
    // A known errorCode wins, and statusCode is checked only otherwise. For example, code "OTHER"
    // with status 401 maps to auth_reset_code_invalid, and with status 500 it maps to
    // auth_reset_failed.
    val message = when (ignored.errorCode) {
      "ACCOUNT_NOT_FOUND_FOR_RESET" -> R.string.auth_reset_account_not_found
      "INVALID_PHONE" -> R.string.auth_phone_invalid
      "INVALID_CODE" -> R.string.auth_reset_code_invalid
      else -> when (ignored.statusCode) {
        400 -> R.string.auth_reset_invalid_request
        401 -> R.string.auth_reset_code_invalid
        422 -> R.string.auth_reset_account_not_found
        else -> R.string.auth_reset_failed
      }
    }
    errorState.value = ToastMessage(message)
  } finally {
    loadingState.value = false
  }
}

suspend fun runResolveSuggestion(
  repo: AccountSession,
  userId: String,
  requestId: Long,
  callback: (Relationship, String) -> Unit,
  row: Relationship,
  context: Context,
  toastState: MutableState<ToastMessage?>,
  loadingState: MutableState<Boolean>,
) {
  try {
    // Any result other than a ChatModePanel shows analysis_chat_failed. Exceptions are not caught
    // here.
    val result = repo.chatPanelState("cantian-wuxing", "", "", userId, null)
    if (requestId != repo.requestCounter.get()) return
    when (result) {
      is ChatModePanel -> callback(row, result.title)
      else -> postToast(context, toastState, R.string.analysis_chat_failed)
    }
  } finally {
    loadingState.value = false
  }
}

suspend fun runDeleteRelation(
  repo: AccountSession,
  userId: String,
  requestId: Long,
  callback: (String) -> Unit,
  skillRepository: SkillRepository,
  relationsState: MutableState<LoadedRelationships?>,
  resultState: MutableState<Pair<Int, Any>?>,
  loadingState: MutableState<Boolean>,
) {
  try {
    deleteRelationship(repo, userId)
    // 技能仓库中的关系清理不随当前协程取消而中断
    withContext(NonCancellable) {
      skillRepository.removeRelationship(userId)
    }
    // This check runs after both deletions, so a stale request still deletes the relationship but
    // leaves the UI untouched.
    if (requestId != repo.requestCounter.get()) return
    callback(userId)
    RelationshipPageCache.instance.removeIds(requestId, idsOf(userId))
    // A null list stays null. Otherwise the current query is kept and only the page's rows with
    // the deleted id are dropped.
    relationsState.value = relationsState.value?.let { current ->
      val page = current.page
      LoadedRelationships(
        current.query,
        page.withRows(page.rows.filterNot { it.id == userId }),
      )
    }
    // A fresh Any() makes each Pair unequal to the last one, so repeating the same message is
    // still a state change.
    resultState.value = Pair(R.string.relation_states_delete_success, Any())
  } catch (ignored: ApiException) {
    if (requestId != repo.requestCounter.get()) return
    resultState.value = Pair(R.string.relation_states_delete_error, Any())
  } finally {
    loadingState.value = false
  }
}
