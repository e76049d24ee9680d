/*
 * Runs one refund of a chat skill asset and updates screen state with the outcome. A successful
 * refund is saved through pageAdapter and stored in pendingMap. An ApiException becomes a string
 * resource passed to onError. Cleanup runs on every path.
 */
package com.galtator.www.account

import android.content.Context
import com.galtator.www.R
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateMap

@Suppress("FunctionName")
class RefundSkillAssetJob(
    private val session: AccountSession,
    private val asset: ChatSkillAsset,
    private val showToast: Boolean,
    private val pageAdapter: SkillRepository,
    private val pendingMap: SnapshotStateMap<String, ChatSkillAsset>,
    private val onScroll: suspend () -> Unit,
    private val pendingSet: SnapshotStateMap<String, Boolean>,
    private val onError: (String) -> Unit,
    private val context: Context,
    private val rebuildView: MutableIntState
) {
    suspend operator fun invoke() {
        try {
            // If this throws, the save and the pendingMap update below are skipped.
            val refundedAsset = ChatSkillAssetUi.requestRefundOrRetry(session, asset, showToast)
            pageAdapter.saveAll(s7.a_2.Z(asset.id))
            pendingMap[asset.id] = refundedAsset
            // Success text also goes through onError. onScroll is awaited only when showToast is
            // true.
            if (showToast) { emitResourceString(onError, context, R.string.chat_skill_asset_refund_success); onScroll() }
        } catch (error: ApiException) {
            // Only ApiException is caught. Other exceptions propagate, but the finally block still
            // runs.
            emitResourceString(onError, context, ChatSkillAssetUi.errorMessageRes(error, showToast))
        } finally { pendingSet.remove(asset.id); l5.a_2.z(rebuildView, 1) }
    }
}
