/*
 * Runs one subscription check before account deletion. The outcome either shows an error, opens
 * the subscription page or passes every state holder on to the delete-code request or verification
 * step.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import control.ResetController
import handler.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.c_2

/**
 * 删除前先检查订阅状态：检查失败时提示错误；有订阅时切到订阅页，否则继续删除流程。
 * 检查期间 [repository] 的代次变了，结果就作废。
 */
private class DeleteSubscriptionTask(
    private val check: suspend () -> c_2,
    private val repository: AccountSession,
    private val subscriptionId: Long,
    private val editing: MutableState<AccountDialog?>,
    private val busy: MutableState<Boolean>,
    private val hasAccess: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val status: MutableState<DeletePage>,
    private val session: ChatMessageModel?,
    private val navigator: ResetController,
    private val navigation: ErrorHandler,
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
    private val context: Context,
    private val requestCode: Int,
    private val snackbarState: d1.n1,
) {
    suspend fun execute() {
        // Only ApiException becomes an error message; other exceptions from check or
        // hasActiveSubscription propagate to the caller.
        val active = try {
            hasActiveSubscription(check())
        } catch (e: ApiException) {
            if (repository.generation.get() == subscriptionId) {
                setErrorMessage(R.string.security_delete_subscription_check_failed, editing)
            }
            return
        } finally { busy.value = false }
        // This staleness check runs after busy has been reset, so a discarded result still leaves
        // busy false.
        if (repository.generation.get() != subscriptionId) return
        if (active) {
            // Access, message and the open dialog are reset before switching to the subscription
            // page, so none of them carries over.
            hasAccess.value = false
            message.value = ""
            editing.value = null
            status.value = DeletePage.Subscription
        } else {
            // With a session, verifyDeleteCode runs with requestCode; without one,
            // requestDeleteCode starts the flow using context, onDone and the navigation handlers.
            session?.let { chat ->
                verifyDeleteCode(requestCode, chat, scope, busy, hasAccess, repository, subscriptionId, message, snackbarState, editing, status)
            } ?: requestDeleteCode(subscriptionId, context, repository, session, busy, hasAccess, message, editing, status, onDone, scope, navigation, navigator)
        }
    }
}
