/*
 * Renders a full-width column of up to three buttons: a primary submit button, an optional redeem
 * button and a cancel button. All three read the shared submitting and blocked states, and every
 * handler receives both states. Each button is disabled while submitting is true or while
 * readFlag(blocked) is true. Each click handler is wrapped in remember, so its lambda is rebuilt
 * only when one of its keys changes.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R

@Composable
fun InviteSectionContent(
    emptyLabelRes: Int,
    primaryTag: String,
    hasInvite: Boolean,
    inviteInfo: v1.i_2,
    inputController: r2.q2_2,
    scope: oc.y_2,
    onSubmit: (Any?) -> Unit,
    hostState: z0.n2_2,
    onResult: (Any?) -> Unit,
    quotaRedeem: QuotaRedeemInfo?,
    cancelLabel: String?,
    cancelTag: String,
    onCancel: () -> Unit,
    submitting: MutableState<Boolean>,
    blocked: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        val primaryLabel = stringResource(emptyLabelRes)
        // The submitting and blocked states are not keys here, so the lambda keeps the
        // MutableState objects it was created with and reads their values only through
        // submitInvite.
        val onPrimaryClick = remember(hasInvite, inviteInfo, inputController, scope, onSubmit, hostState, onResult) {
            {
                submitInvite(hasInvite, inviteInfo, inputController, scope, submitting, blocked, onSubmit, hostState, onResult)
            }
        }
        // The primary button also needs hasInvite, and its loading indicator mirrors
        // submitting.value. With hasInvite true and submitting false, it is still disabled
        // whenever readFlag(blocked) is true.
        InviteActionButton(
            text = primaryLabel,
            testTag = primaryTag,
            onClick = onPrimaryClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = hasInvite && !submitting.value && !readFlag(blocked),
            loading = submitting.value,
            emphasized = true
        )
        // The redeem button is only offered when redeem details are available.
        if (quotaRedeem != null) {
            val redeemLabel = stringResource(R.string.chat_quota_redeem)
            val onRedeemClick = remember(scope, hostState, quotaRedeem) {
                { redeemQuota(scope, submitting, blocked, hostState, quotaRedeem) }
            }
            InviteActionButton(
                text = redeemLabel,
                testTag = "chat.quota.redeem",
                onClick = onRedeemClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = !submitting.value && !readFlag(blocked),
                outlined = true
            )
        }
        // A null cancelLabel falls back to the invite_cancel string resource.
        val secondaryLabel = cancelLabel ?: stringResource(R.string.invite_cancel)
        val onCancelClick = remember(scope, hostState, onCancel) {
            { cancelInvite(scope, submitting, blocked, hostState, onCancel) }
        }
        // Unlike the primary button, cancel stays enabled without an invite and is disabled only
        // by submitting or blocked.
        InviteActionButton(
            text = secondaryLabel,
            testTag = cancelTag,
            onClick = onCancelClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = !submitting.value && !readFlag(blocked),
            outlined = true
        )
    }
}
