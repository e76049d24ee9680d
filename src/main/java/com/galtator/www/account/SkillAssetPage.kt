/*
 * A skill asset's own page (the sidebar's bookmark, AccountTab.SidebarAsset): a finished result
 * loads in full and opens, one that is generating, failed or refunded shows its status card with
 * retry and, after three failed tries, refund (asked first); the credits link opens the credit
 * history.
 */
package com.galtator.www.account

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.galtator.www.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun SkillAssetPage(asset: ChatSkillAsset, store: SkillRepository, session: AccountSession, onChanged: (ChatSkillAsset) -> Unit, onCredits: () -> Unit, onBack: () -> Unit) {
    if (asset.status == "SUCCESS" || asset.status.isBlank()) return AssetDetailRoute(asset, store, session, onChanged, onBack)
    BackTitleScaffold(asset.title.ifBlank { stringResource(R.string.chat_skill_asset_details) }, "chat.skill.assetStatus", onBack) {
        AssetRetryCard(asset, session, onChanged, onCredits)
    }
}

/** The status card of [asset] with its retry and refund, reporting the changed asset. */
@Composable
fun AssetRetryCard(asset: ChatSkillAsset, session: AccountSession, onChanged: (ChatSkillAsset) -> Unit, onCredits: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val pending = remember(asset.id) { mutableStateOf<RetryMode?>(null) }
    val confirmRefund = remember(asset.id) { mutableStateOf(false) }
    val run = { mode: RetryMode ->
        confirmRefund.value = false
        pending.value = mode
        scope.launch { runRetry(session, asset, mode, pending, context, onChanged) }
        Unit
    }
    AssetStatusCard(asset, true, pending.value, { run(RetryMode.Retry) }, { confirmRefund.value = true }, onCredits)
    if (confirmRefund.value) RefundConfirmDialog(pending.value == null, { confirmRefund.value = false }) { run(RetryMode.Refund) }
}

private suspend fun runRetry(session: AccountSession, asset: ChatSkillAsset, mode: RetryMode, pending: MutableState<RetryMode?>, context: android.content.Context, onChanged: (ChatSkillAsset) -> Unit) {
    try {
        onChanged(requestRefundOrRetry(session, asset, mode == RetryMode.Refund))
    } catch (e: CancellationException) {
        throw e
    } catch (e: ApiException) {
        Toast.makeText(context, context.getString(errorMessageRes(e, mode == RetryMode.Refund)), Toast.LENGTH_SHORT).show()
    } finally {
        pending.value = null
    }
}
