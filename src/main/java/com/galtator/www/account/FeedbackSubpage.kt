/*
 * Renders the account feedback screen. It shows either a form (feedback text, contact field and
 * submit button) or a success view with a home button, and both views carry the log-upload button
 * and its result toast. All editable state lives in MutableState holders passed in by the caller,
 * so every edit made here writes straight back to the caller's state. Submission and log upload
 * are delegated to SubmitFeedbackAction and LaunchOnceAction instances, which are remembered
 * across recompositions. The inputLocked flag disables the fields and marks the submit button
 * busy. The uploadingLogs flag gates the log-upload button in the same way.
 */
package com.galtator.www.account

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.AppDimens
import app.ui.AppTextStyles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The MutableState fields are shared with the caller and read live on each recomposition.
 * submitEnabled, userId, textLength and accountEmail are plain values, so they reflect only what
 * was passed at construction.
 */
internal class FeedbackSubpage(
    val showSuccess: MutableState<Boolean>,
    val onHomeClick: () -> Unit,
    val contactInput: MutableState<TextFieldValue>,
    val contactInvalid: MutableState<Boolean>,
    val submitEnabled: Boolean,
    val inputLocked: MutableState<Boolean>,
    val feedbackInput: MutableState<TextFieldValue>,
    val submitter: FocusManager,
    val navigator: SoftwareKeyboardController?,
    val coroutineScope: CoroutineScope,
    val viewModel: AccountSession,
    val userId: Long,
    val submitting: MutableState<Boolean>,
    val uploadingLogs: MutableState<Boolean>,
    val logsResult: MutableState<IntWrapper?>,
    val textLength: Int,
    val accountEmail: String?,
) {

    @Composable
    operator fun invoke(sheetScope: ColumnScope) {
        Box(modifier = Modifier.fillMaxSize()) {
            // A fresh scroll position whenever the view switches between the form and the success state
            val scrollState = key(showSuccess.value) { rememberScrollState() }
            // The same padding is shared by the home, submit and log-upload buttons so all three
            // have equal insets.
            val buttonPadding = PaddingValues(20.dp, 13.dp, 20.dp, 13.dp)
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // The success view fully replaces the form while showSuccess is true. The
                // log-upload button below stays outside this branch and shows in both views.
                if (showSuccess.value) {
                    TintedIcon(
                        R.drawable.feedback_success,
                        24.dp,
                        colorResource(R.color.text_primary),
                    )
                    Text(
                        text = stringResource(R.string.feedback_success_title),
                        modifier = Modifier.semantics { heading() }.testTag("account.feedback.success"),
                        style = AppTextStyles.buildTitleStyle(),
                    )
                    Text(text = stringResource(R.string.feedback_success_heading), style = AppTextStyles.buildHeadlineStyle())
                    Text(text = stringResource(R.string.feedback_success_message), style = AppTextStyles.body)
                    AuthButton(
                        stringResource(R.string.feedback_home),
                        "account.feedback.home",
                        onHomeClick,
                        primary = true,
                    )
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp)
                                .border(
                                    1.dp,
                                    colorResource(R.color.archive_control_border),
                                    RoundedCornerShape(AppDimens.cornerRadius),
                                )
                                .testTag("account.feedback.input.frame"),
                        ) {
                            // weight(1f) lets the text field take whatever remains of the fixed
                            // 200dp frame after the counter row. The field is read-only while
                            // inputLocked is true.
                            SectionInput(
                                feedbackInput.value,
                                { feedbackInput.value = it },
                                R.string.feedback_input,
                                "account.feedback.input",
                                !inputLocked.value,
                                Modifier.weight(1f).fillMaxWidth().padding(16.dp),
                                false,
                            )
                            // The counter shows the textLength supplied by the caller and is not
                            // derived from feedbackInput here. If the caller does not update it,
                            // it goes stale while the user types.
                            Text(
                                text = stringResource(R.string.feedback_count, textLength),
                                modifier = Modifier
                                    .align(Alignment.End)
                                    .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                                    .testTag("account.feedback.count"),
                                color = colorResource(R.color.text_secondary),
                                style = AppTextStyles.caption,
                            )
                        }
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            SectionInput(
                                contactInput.value,
                                {
                                    // Any edit clears the invalid flag, so the email error hides
                                    // as soon as the user changes the contact text.
                                    contactInput.value = it
                                    contactInvalid.value = false
                                },
                                R.string.feedback_contact,
                                "account.feedback.contact",
                                !inputLocked.value,
                                Modifier.testTag("account.feedback.contact.frame"),
                            )
                            // contactInvalid is only cleared in this method, never set, so the
                            // error appears only after outside code marks the contact invalid.
                            if (contactInvalid.value) {
                                Text(
                                    text = stringResource(R.string.auth_email_invalid),
                                    modifier = Modifier.testTag("account.feedback.contactError"),
                                    color = colorResource(R.color.notification),
                                    style = AppTextStyles.caption,
                                )
                            }
                            if (contactInput.value.text.isBlank()) {
                                accountEmail?.let { email ->
                                    Button(
                                        onClick = {
                                            contactInput.value = TextFieldValue(email)
                                            contactInvalid.value = false
                                        },
                                        modifier = Modifier
                                            .align(Alignment.End)
                                            .testTag("account.feedback.useAccountEmail"),
                                        enabled = !inputLocked.value,
                                    ) {
                                        Text(stringResource(R.string.use_account_email))
                                    }
                                }
                            }
                        }
                        SupportSection()
                    }
                    // The MutableState keys compare by object identity, so typing never rebuilds
                    // the action. It is rebuilt only when a different state holder or a new
                    // submitEnabled, userId, submitter, navigator, scope or viewModel arrives. The
                    // action therefore reads the current values through the shared holders at
                    // click time.
                    val submitAction = remember(
                        contactInput,
                        contactInvalid,
                        submitEnabled,
                        inputLocked,
                        feedbackInput,
                        submitter,
                        navigator,
                        coroutineScope,
                        viewModel,
                        userId,
                        showSuccess,
                        submitting,
                    ) {
                        SubmitFeedbackAction(
                            submitEnabled,
                            submitter,
                            navigator,
                            coroutineScope,
                            contactInput,
                            contactInvalid,
                            inputLocked,
                            feedbackInput,
                            viewModel,
                            userId,
                            showSuccess,
                            submitting,
                        )
                    }
                    // Enablement comes only from submitEnabled. The busy indicator follows
                    // inputLocked, which the form also uses to freeze its fields during
                    // submission.
                    AuthButton(
                        stringResource(R.string.feedback_submit),
                        "account.feedback.submit",
                        { submitAction.invoke() },
                        primary = true,
                        enabled = submitEnabled,
                        loading = inputLocked.value,
                    )
                }
                // The log-upload action is remembered outside the form branch, so it survives
                // switching between the form and the success view. It is rebuilt only when one of
                // its keys changes identity.
                val uploadLogsAction = remember(uploadingLogs, coroutineScope, viewModel, userId, logsResult) {
                    {
                        // Launched only while no upload runs.
                        if (!uploadingLogs.value) {
                            uploadingLogs.value = true
                            coroutineScope.launch { uploadFeedbackLogs(viewModel, userId, logsResult, uploadingLogs) }
                        }
                    }
                }
                // The button is disabled and shows busy for as long as uploadingLogs is true,
                // which stops a second upload being started from here until that flag is cleared.
                AuthButton(
                    stringResource(R.string.feedback_logs),
                    "account.settings.uploadLogs",
                    uploadLogsAction,
                    enabled = !uploadingLogs.value,
                    loading = uploadingLogs.value,
                    borderColorRes = R.color.secondary_button_border,
                )
            }
            // The toast is drawn last inside the Box, so it overlays the centre of the scrolling
            // column. It stays visible as long as logsResult holds a value, with its text taken
            // from that value's messageRes.
            logsResult.value?.let { result ->
                PageToast(
                    stringResource(result.value),
                    "account.feedback.logs.toast",
                    Modifier.align(Alignment.Center),
                )
            }
        }
    }
}
