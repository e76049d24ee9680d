/*
 * Renders the account-deletion subpage as one scrollable column: an intro line, a bulleted list of
 * steps from deleteSteps, an optional channel selector, a code-entry area and a destructive submit
 * button. The caller owns all state and passes it in as MutableState holders, so this composable
 * only reads and writes them. deleteCodeValid splits the page into two phases. While it is false
 * the submit button needs no code. Once it is true, the masked contact, the code field and the
 * resend button appear. Resend and submit hand the same loading, code, error and countdown-job
 * holders to requestDeleteCode and verifyDeleteCode.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import theme.AppTypography

@Composable
internal fun ColumnScope.AccountDeleteSubpage(
    verifyContacts: List<VerifiedContact>,
    deleteVerifyContact: VerifiedContact?,
    deleteVerifyChannel: MutableState<VerifyChannel>,
    deleteCountdown: Int,
    deleteCodeValid: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    viewModel: AccountViewModel,
    userId: Long,
    deleteCountdownState: MutableIntState,
    deleteError: MutableState<String?>,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onBack: () -> Unit,
    context: Context,
    deleteLoading: MutableState<Boolean>,
    deleteCode: MutableState<String>,
    countdownJob: MutableState<Job?>
) {
    // imePadding comes before verticalScroll, which shrinks the scroll viewport by the keyboard
    // height so the lower fields and the submit button can still be scrolled into view while
    // typing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(vertical = AccountDimens.pageVerticalPadding),
        verticalArrangement = Arrangement.spacedBy(AccountDimens.sectionSpacing)
    ) {
        Text(
            text = stringResource(R.string.security_delete_intro),
            style = AppTypography.subtitle.copy(fontWeight = FontWeight.SemiBold)
        )
        // Each entry holds a title and a description string resource.
        deleteSteps.forEach { (titleRes, descriptionRes) ->
            Row(horizontalArrangement = Arrangement.spacedBy(AccountDimens.noticeRowSpacing)) {
                // This Box is the round bullet dot drawn in the primary text colour.
                // bulletTopPadding pushes it down to sit beside the title text rather than the
                // row's top edge.
                Box(
                    modifier = Modifier
                        .padding(top = AccountDimens.bulletTopPadding)
                        .size(AccountDimens.bulletSize)
                        .background(colorResource(R.color.text_primary), CircleShape)
                )
                Column(verticalArrangement = Arrangement.spacedBy(AccountDimens.noticeTextSpacing)) {
                    Text(
                        text = stringResource(titleRes),
                        style = AppTypography.body.copy(fontWeight = FontWeight.SemiBold)
                    )
                    Text(
                        text = stringResource(descriptionRes),
                        color = colorResource(R.color.text_secondary),
                        style = AppTypography.body
                    )
                }
            }
        }
        // The selector appears only when there is more than one verified contact to choose from
        // and a contact has been resolved. Selection is locked while a request is loading and once
        // the page is in the code-entry phase.
        if (verifyContacts.size > 1 && deleteVerifyContact != null) {
            // The selector shows the channel read from the resolved contact, and a new choice is
            // written only into deleteVerifyChannel.
            val verifyChannel = deleteVerifyContact.channel
            val channelSelectable = !deleteLoading.value && !deleteCodeValid.value
            verifyDeleteCodeSection(
                verifyChannel,
                channelSelectable,
                { deleteVerifyChannel.value = it }
            )
        }
        // This is the code-entry phase. A non-null contact is required because its address is
        // displayed and the contact itself is passed to requestDeleteCode on resend.
        if (deleteCodeValid.value && deleteVerifyContact != null) {
            // For an 11-character address such as 12345678901 the label reads 1234****8901. An
            // address of 8 characters or fewer shows only **** so no part of it leaks.
            val address = deleteVerifyContact.address
            // Only the first and last four characters of the contact are shown.
            Text(
                text = if (address.length > 8) address.take(4) + "****" + address.takeLast(4) else "****",
                modifier = Modifier.testTag("account.delete.contact"),
                style = AppTypography.subtitle
            )
            // The field accepts input through a numeric keyboard and is disabled while loading, so
            // the code cannot change during a request.
            CodeInputField(
                deleteCode.value,
                { deleteCode.value = it },
                R.string.auth_code_placeholder,
                "account.delete.code",
                KeyboardOptions(keyboardType = KeyboardType.Number),
                !deleteLoading.value,
                height = AccountDimens.controlHeight,
                placeholderColorRes = R.color.text_placeholder,
                cornerRadius = AccountDimens.inputCornerRadius,
                horizontalPadding = AccountDimens.inputHorizontalPadding,
                borderColorRes = R.color.archive_control_border
            )
            // deleteCountdown is a plain Int snapshot used for display and enabling.
            // deleteCountdownState is the mutable holder handed on so the countdown can be
            // restarted.
            val resendAvailable = !deleteLoading.value && deleteCountdown == 0
            TextButton(
                onClick = {
                    requestDeleteCode(
                        deleteCountdown,
                        deleteVerifyContact,
                        coroutineScope,
                        deleteLoading,
                        deleteCodeValid,
                        viewModel,
                        userId,
                        deleteCode,
                        deleteCountdownState,
                        deleteError,
                        countdownJob
                    )
                },
                modifier = Modifier
                    .heightIn(min = AccountDimens.controlHeight)
                    .testTag("account.delete.resend"),
                enabled = resendAvailable,
                contentPadding = PaddingValues(horizontal = 0.dp)
            ) {
                // With 42 seconds left the button reads 42s. At 0 it shows the resend string and
                // becomes clickable if nothing is loading.
                Text(
                    text = if (deleteCountdown > 0) "${deleteCountdown}s" else stringResource(R.string.auth_code_resend)
                )
            }
        }
        // The submit button is never enabled while loading. Before the code phase it is enabled
        // with an empty code. In the code phase it is enabled only when AuthCodeFormat.isValid
        // accepts deleteCode.
        SubmitButton(
            stringResource(R.string.security_delete_confirm),
            "account.delete.submit",
            {
                // One handler serves both phases because verifyDeleteCode receives deleteCodeValid
                // alongside the code, the shared countdown job, onBack and the keyboard and focus
                // controllers.
                verifyDeleteCode(
                    userId,
                    context,
                    viewModel,
                    deleteVerifyContact,
                    deleteCodeValid,
                    deleteLoading,
                    deleteCode,
                    deleteError,
                    countdownJob,
                    onBack,
                    coroutineScope,
                    keyboardController,
                    focusManager
                )
            },
            Modifier.fillMaxWidth(),
            enabled = !deleteLoading.value && (!deleteCodeValid.value || AuthCodeFormat.isValid(deleteCode.value)),
            loading = deleteLoading.value,
            destructive = true
        )
    }
}
