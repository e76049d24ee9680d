/*
 * Renders the body of a sheet for one chat skill asset and picks exactly one of five views each
 * time it is invoked: a link that opens a ready result, a loading placeholder, an error with a
 * retry button, the finished asset card, or a fallback error. A centered toast can be drawn on top
 * of any of them. All inputs arrive as constructor fields, and the mutable ones are shared with
 * the caller and with refundSkill. refundSkill clears authState, writes toastState and
 * updatedAssetState, and bumps refundState after every attempt, while the retry button resets
 * refundState to 0.
 */
package app.discover.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AssetAction
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.ChatSkillAssetUi
import com.galtator.www.account.ErrorMessageRes
import com.galtator.www.account.MessageText
import com.galtator.www.account.SkillPlaceholder
import com.galtator.www.account.SkillRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppTextStyles

/**
 * Holds every value and state handle the body reads, so each invocation renders from the current
 * state values rather than from copies.
 */
class ChatSkillPageContent(
    private val asset: ChatSkillAsset?,
    private val onOpenResult: (ChatSkillAsset, MutableState<Any?>) -> Unit,
    private val resultState: MutableState<Any?>,
    private val skillAsset: ChatSkillAsset?,
    private val refundState: MutableIntState,
    private val authState: MutableState<AssetAction?>,
    private val scope: CoroutineScope,
    private val agent: AccountSession,
    private val skillRepository: SkillRepository,
    private val skillName: String,
    private val updatedAssetState: MutableState<ChatSkillAsset?>,
    private val onAssetChanged: State<(ChatSkillAsset) -> Unit>,
    private val toastState: MutableState<Pair<Int, Any>?>,
    private val onComplete: suspend () -> Unit,
    private val onRetry: MutableState<Any?>,
    private val onDismiss: MutableState<Any?>,
    private val isSkillLoading: State<Boolean>,
    private val showError: State<Boolean>
) : (AccountSheetScope, Composer, Int) -> Unit {
    /**
     * The order of the branches below sets priority: a ready asset beats loading, loading beats
     * the error view, and the error view beats the finished card.
     */
    override fun invoke(ChatSkillPage: AccountSheetScope, composer: Composer, changed: Int) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            Column(
                modifier = Modifier
                    .widthIn(max = 720.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Copied into a local so the click lambda captures the value that was just checked
                // as non-null.
                val readyAsset = asset
                if (readyAsset != null) {
                    Text(
                        text = stringResource(R.string.content_read_result),
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .clickable(role = Role.Button) {
                                onOpenResult(readyAsset, resultState)
                            }
                            .testTag("myContent.asset.openResult")
                            .wrapContentHeight(),
                        color = colorResource(R.color.brand),
                        style = AppTextStyles.link,
                    )
                } else if (isSkillLoading.value && (skillAsset == null || !skillAsset.isFinished())) {
                    // Shown only while loading and the skill asset is missing or unfinished, so a
                    // finished asset never shows the spinner even while isSkillLoading is true.
                    SkillPlaceholder(
                        modifier = Modifier
                            .size(44.dp)
                            .align(Alignment.CenterHorizontally),
                    )
                } else if (showError.value && (skillAsset == null || !skillAsset.isFinished() || skillAsset.isProcessing())) {
                    // A finished asset that is still processing lands here rather than on the
                    // card, but only when showError is true.
                    ErrorMessageRes(messageRes = R.string.auth_error_request)
                    // refundSkill only ever increments refundState, so setting it to 0 is a state
                    // change that observers of the counter can see.
                    Button(
                        onClick = {
                            refundState.intValue = 0
                        },
                    ) {
                        Text(text = stringResource(R.string.retry))
                    }
                } else if (skillAsset != null && skillAsset.isFinished()) {
                    // This branch can be reached while loading is still true. For example, with
                    // loading true, a finished asset and showError false, the card gets isRefund =
                    // false.
                    val isRefundSkill = !isSkillLoading.value
                    val currentAuthAction = authState.value
                    ChatSkillAssetUi.AssetCard(
                        asset = skillAsset,
                        isRefund = isRefundSkill,
                        authAction = currentAuthAction,
                        onRefund = {
                            scope.launch {
                                // isRefund is read from authState when the coroutine starts, not
                                // from currentAuthAction captured at composition. A non-null auth
                                // action therefore asks for a refund, and null asks for a retry.
                                refundSkill(
                                    agent = agent,
                                    asset = skillAsset,
                                    isRefund = authState.value != null,
                                    skillName = skillName,
                                    skillRepository = skillRepository,
                                    messageState = toastState,
                                    loadingState = authState,
                                    refundState = refundState,
                                    updatedAssetState = updatedAssetState,
                                    onAssetChanged = onAssetChanged,
                                    onComplete = onComplete,
                                )
                            }
                        },
                        onRetry = {
                            onRetry.value = null
                        },
                        onDismiss = {
                            onDismiss.value = null
                        },
                    )
                } else {
                    // Reached when nothing is loading, no error is flagged, and no finished asset
                    // exists, for example when asset and skillAsset are both null.
                    ErrorMessageRes(messageRes = R.string.auth_error_request)
                }
            }
            // Drawn after the Column inside the Box, so it paints over the content. Only the first
            // element of the pair is used, as a string resource id.
            val currentToast = toastState.value
            if (currentToast != null) {
                val text = stringResource(currentToast.first)
                MessageText(
                    text = text,
                    tag = "myContent.asset.toast",
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}
