/*
 * Requests a refund or retry for one asset, records the skill name, and publishes the updated
 * asset through both a state and a callback. A refund that succeeds shows a success toast and then
 * awaits onComplete, and an ApiException shows an error toast instead. The finally block always
 * clears the loading action and increments refundState.
 */
package app.discover.ui

import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.AssetAction
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.ChatSkillAssetUi
import com.galtator.www.account.SkillRepository
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun CoroutineScope.refundSkill(
    agent: AccountSession,
    asset: ChatSkillAsset,
    isRefund: Boolean,
    skillName: String,
    skillRepository: SkillRepository,
    messageState: MutableState<Pair<Int, Any>?>,
    loadingState: MutableState<AssetAction?>,
    refundState: MutableIntState,
    updatedAssetState: MutableState<ChatSkillAsset?>,
    onAssetChanged: State<(ChatSkillAsset) -> Unit>,
    onComplete: suspend () -> Unit,
) {
    try {
        val updatedAsset = ChatSkillAssetUi.requestRefundOrRetry(
            agent = agent,
            asset = asset,
            isRefund = isRefund,
        )
        // If this throws anything other than ApiException, the updated asset is never published;
        // the finally block still runs and the exception propagates.
        skillRepository.saveAll(setOf(skillName))
        updatedAssetState.value = updatedAsset
        onAssetChanged.value(updatedAsset)
        if (isRefund) {
            // A fresh second element makes every message a new state value
            messageState.value = R.string.chat_skill_asset_refund_success to Any()
            onComplete()
        }
    } catch (e: ApiException) {
        // errorMessageRes picks the text using the same isRefund flag that chose the request.
        messageState.value = ChatSkillAssetUi.errorMessageRes(e, isRefund) to Any()
    } finally {
        loadingState.value = null
        // Incremented on success and on failure alike.
        refundState.intValue += 1
    }
}
