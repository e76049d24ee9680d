/*
 * Runs the account-deletion screen: a fixed list of explanatory steps, a picker for the
 * verification channel, a code field, a delete button and a two-stage confirmation dialog. Screen
 * state lives in MutableState holders created by DeleteAccountScreen and passed by reference into
 * plain functions. verifyDeleteCode and requestDeleteCode each check their preconditions, set
 * loading and then launch the request on the screen's coroutine scope, handing it the same
 * holders. handleDeleteError turns server error codes or HTTP statuses into a toast message or the
 * subscription dialog, and it ignores results from an earlier session. A code must be sent and
 * valid before deletion can be requested for a verified contact.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import android.os.SystemClock
import androidx.compose.material3.DropdownMenu as AppDropdownMenu
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import app.ui.AppTextStyles as AppTypography
import validation.isValidVerificationCode

/**
 * Title and body string resources for each step, in display order.
 */
val deleteSteps = listOf(
  R.string.security_delete_data_title to R.string.security_delete_data,
  R.string.security_delete_service_title to R.string.security_delete_service,
  R.string.security_delete_recovery_title to R.string.security_delete_recovery,
)

@Composable
fun DeleteAccountScreen(
  session: AccountSession,
  contacts: List<VerifiedContact>,
  loadSubscriptions: (VerifiedContact) -> Unit,
  openSubscriptions: () -> Unit,
  back: () -> Unit,
  completed: () -> Unit,
) {
  val scope = rememberCoroutineScope()
  val context = LocalContext.current
  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current
  // Read once per composition and handed to the request functions, so handleDeleteError can drop
  // responses whose session no longer matches the current one.
  val sessionId = session.generation.get()
  // Only the channel is saved, not the contact, so it survives recreation; it is null when there
  // are no contacts.
  val selectedVerificationChannelState = rememberSaveable {
    mutableStateOf(contacts.firstOrNull()?.channel)
  }
  // If the saved channel is no longer among the contacts, the first contact is used instead. For
  // example, if Phone was saved but only an Email contact remains, the Email contact is selected.
  // The result is null only when contacts is empty.
  val selectedVerificationContact =
    contacts.firstOrNull { it.channel == selectedVerificationChannelState.value }
      ?: contacts.firstOrNull()
  // A null stage means no dialog. This holder is remembered but not saved, so an open dialog is
  // lost when the screen is recreated.
  val subscriptionDialogStageState = remember { mutableStateOf<SubscriptionDialogStage?>(null) }
  var subscriptionDialogStage by subscriptionDialogStageState
  // Unlike the typed code, codeSent and the cooldown are saved, so the resend lock survives
  // recreation.
  val codeSentState = rememberSaveable { mutableStateOf(false) }
  val codeSent by codeSentState
  val codeCooldown = rememberSaveable { mutableLongStateOf(0L) }
  val loadingState = remember { mutableStateOf(false) }
  val loading by loadingState
  val codeState = remember { mutableStateOf("") }
  var code by codeState
  // A new session discards any message left over from the previous one.
  val errorState = remember(sessionId) { mutableStateOf<IntWrapper?>(null) }
  val error by errorState
  // Keyed on the message, so each new error restarts the effect and cancels the wait started for
  // the previous one.
  LaunchedEffect(error) {
    clearToastLater(errorState)
  }
  // Gates resending in verifyDeleteCode once a code has been sent.
  val remainingSeconds = rememberCooldownSeconds(codeCooldown.longValue)
  Box(Modifier.fillMaxSize()) {
    // Back navigation is ignored while a request is in flight.
    SubPageScaffold(
      R.string.security_delete,
      "page.account.delete",
      { if (!loading) back() },
      horizontalPadding = AccountDimens.screenPadding,
    ) {
      DeleteAccountSteps(deleteSteps)
      // Without a verified contact there is no picker or code field, and the button opens the
      // Initial dialog instead.
      if (selectedVerificationContact != null) {
        // Switching channels is only offered when more than one contact exists.
        VerificationMethodSection(selectedVerificationContact.channel, contacts.size > 1) {
          selectedVerificationChannelState.value = it
        }
        DeleteCodeField(
          code = code,
          onCodeChange = { code = it },
          codeSent = codeSent,
          remainingSeconds = remainingSeconds,
          onSendCode = {
            verifyDeleteCode(
              remainingSeconds,
              selectedVerificationContact,
              scope,
              loadingState,
              codeSentState,
              session,
              sessionId,
              codeState,
              codeCooldown,
              errorState,
              subscriptionDialogStageState,
            )
          },
        )
      }
      // With a contact, the button requests deletion directly, and requestDeleteCode enforces the
      // sent-and-valid code rule.
      DeleteAccountButton(enabled = !loading) {
        if (selectedVerificationContact == null) {
          subscriptionDialogStage = SubscriptionDialogStage.Initial
        } else {
          requestDeleteCode(
            sessionId,
            context,
            session,
            selectedVerificationContact,
            loadingState,
            codeSentState,
            codeState,
            errorState,
            subscriptionDialogStageState,
            completed,
            scope,
            keyboardController,
            focusManager,
          )
        }
      }
    }
    // The toast is placed inside the Box, so it is centred over the screen content.
    if (error != null) {
      error?.let {
        val message = stringResource(it.value)
        PageToast(message, "account.delete.toast", Modifier.align(Alignment.Center))
      }
    }
  }
  // The Initial stage confirms deletion for accounts without a contact. The Subscription stage,
  // set by handleDeleteError, offers to open subscriptions instead.
  subscriptionDialogStage?.let { stage ->
    val isSubscription = stage == SubscriptionDialogStage.Subscription
    // Remembered so the same lambda instance is reused across recompositions.
    val dismissDialog = remember { { subscriptionDialogStage = null } }
    val title = stringResource(if (isSubscription) R.string.security_delete_sub_title else R.string.security_delete)
    val dialogTag = if (isSubscription) "account.delete.subscription.dialog" else "account.delete.initial.dialog"
    val message = stringResource(
      if (isSubscription) R.string.security_delete_sub_message else R.string.security_delete_notice
    )
    val cancelAction = MessageDialogAction(
      stringResource(R.string.security_delete_cancel),
      "account.delete.dialog.cancel",
      true,
      dismissDialog,
    )
    val confirmLabel = stringResource(
      if (isSubscription) R.string.center_subscriptions else R.string.security_delete_confirm
    )
    val confirmTag = if (isSubscription) "account.delete.dialog.subscription" else "account.delete.dialog.confirm"
    // Read during composition, so the confirm button is disabled while a request runs.
    val confirmEnabled = !isLoading(loadingState)
    // The dialog is dismissed before acting. Initial is only set when no contact exists, so
    // requestDeleteCode then sends an empty body without checking a code.
    val onConfirm = {
      dismissDialog()
      if (isSubscription) {
        openSubscriptions()
      } else {
        requestDeleteCode(
          sessionId,
          context,
          session,
          selectedVerificationContact,
          loadingState,
          codeSentState,
          codeState,
          errorState,
          subscriptionDialogStageState,
          completed,
          scope,
          keyboardController,
          focusManager,
        )
      }
    }
    AccountDialog(
      title,
      dialogTag,
      primaryAction = MessageDialogAction(confirmLabel, confirmTag, confirmEnabled, onConfirm),
      onDismiss = dismissDialog,
      message = message,
      secondaryAction = cancelAction,
    )
  }
}

/**
 * Starts the final deletion request. It does nothing while loading, or when a contact exists but
 * no code was sent or the code fails isValidVerificationCode. With a Phone contact and code
 * 123456, the body is {"usePhone":true,"code":"123456"}; with no contact, it is an empty JSON
 * object.
 */
fun requestDeleteCode(
  sessionId: Long,
  context: Context,
  session: AccountSession,
  selectedContact: VerifiedContact?,
  loading: MutableState<Boolean>,
  codeSent: MutableState<Boolean>,
  codeState: MutableState<String>,
  errorState: MutableState<IntWrapper?>,
  subscriptionDialogStageState: MutableState<SubscriptionDialogStage?>,
  onDeleted: () -> Unit,
  scope: CoroutineScope,
  keyboardController: SoftwareKeyboardController?,
  focusManager: FocusManager,
) {
  // Without a verified contact no code is needed; otherwise a sent and valid code is required.
  val shouldReturnEarly = isLoading(loading) ||
    (selectedContact != null && (!isCodeSent(codeSent) || !isValidVerificationCode(codeState.value)))
  if (!shouldReturnEarly) {
    // Focus is cleared and the keyboard hidden before the request, so neither remains open over
    // the result.
    focusManager.clearFocus()
    keyboardController?.hide()
    var code by codeState
    val body = buildJsonObject {
      if (selectedContact != null) {
        put("usePhone", selectedContact.channel == AuthChannel.Phone)
        put("code", code)
      }
    }
    // Set synchronously before launch, so a repeated tap hits the isLoading check instead of
    // starting a second request.
    loading.value = true
    scope.launch {
      AccountDeactivateCoroutine(
        session,
        sessionId,
        body,
        onDeleted,
        context,
        codeSent,
        codeState,
        errorState,
        subscriptionDialogStageState,
        loading,
      ).run()
    }
  }
}

/**
 * Both request guards read state through this helper and isLoading.
 */
fun isCodeSent(codeSent: MutableState<Boolean>): Boolean = codeSent.value

fun isLoading(loading: MutableState<Boolean>): Boolean = loading.value

fun clearLoading(loading: MutableState<Boolean>) {
  loading.value = false
}

/**
 * Every error path in handleDeleteError reports through this helper, except the subscription case.
 */
fun setErrorMessage(resId: Int, error: MutableState<IntWrapper?>) {
  error.value = IntWrapper(resId)
}

/**
 * Sends a verification code to the selected contact. The first send is always allowed. After a
 * code has been sent, a resend is blocked while remainingSeconds is above zero: with 12 seconds
 * left nothing happens, and at 0 a new request is launched. Nothing happens while loading or
 * without a contact.
 */
fun verifyDeleteCode(
  remainingSeconds: Int,
  selectedContact: VerifiedContact?,
  scope: CoroutineScope,
  loading: MutableState<Boolean>,
  codeSent: MutableState<Boolean>,
  session: AccountSession,
  sessionId: Long,
  codeState: MutableState<String>,
  codeCooldown: MutableLongState,
  errorState: MutableState<IntWrapper?>,
  subscriptionDialogStageState: MutableState<SubscriptionDialogStage?>,
) {
  // Once a code was sent, another one may only be requested after the cooldown ran out.
  val shouldReturnEarly = isLoading(loading) ||
    (isCodeSent(codeSent) && remainingSeconds > 0) ||
    selectedContact == null
  if (!shouldReturnEarly) {
    loading.value = true
    scope.launch {
      performDeleteVerification(
        session,
        sessionId,
        selectedContact,
        codeState,
        codeSent,
        codeCooldown,
        errorState,
        subscriptionDialogStageState,
        loading,
      )
    }
  }
}

/**
 * Success dialog with a single action; tapping it or dismissing the dialog both call dismiss.
 */
@Composable
fun DeleteSuccessDialog(dismiss: () -> Unit) {
  AccountDialog(stringResource(R.string.security_delete_success), "account.delete.success.dialog", message = stringResource(R.string.security_delete_success_heading), detail = stringResource(R.string.security_delete_success_message), primaryAction = MessageDialogAction(stringResource(R.string.security_delete_home), "account.delete.done", true, dismiss), onDismiss = dismiss)
}

/**
 * The `selected` flag gates both the row click and the menu, so the menu can only open when
 * switching is allowed.
 */
@Composable
fun VerificationMethodSection(channel: AuthChannel, selected: Boolean, onToggle: (AuthChannel) -> Unit) {
  var expanded by remember { mutableStateOf(false) }
  Column(
    verticalArrangement = Arrangement.spacedBy(AccountDimens.sectionSpacing),
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      stringResource(R.string.security_delete_verify),
      style = AppTypography.label.copy(fontWeight = FontWeight.SemiBold),
    )
    Box {
      Row(
        modifier = Modifier
          .heightIn(min = AccountDimens.rowMinHeight)
          .clickable(enabled = selected, role = Role.Button) { expanded = true }
          .testTag("account.delete.method"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Only Phone gets the phone label; every other channel shows the email label.
        val labelRes = if (channel == AuthChannel.Phone) {
          R.string.security_delete_verify_phone
        } else {
          R.string.security_delete_verify_email
        }
        Text(stringResource(labelRes), color = colorResource(R.color.brand), style = AppTypography.body)
        TintedIcon(R.drawable.auth_chevron, 14.dp, colorResource(R.color.brand))
      }
      AppDropdownMenu(
        expanded = expanded && selected,
        onDismissRequest = { expanded = false },
      ) {
        // The menu is closed before the chosen channel is reported to the caller.
        VerificationMethodOptions { option ->
          expanded = false
          onToggle(option)
        }
      }
    }
  }
}

/**
 * isFinalStep separates the deletion request from code sending and picks the wording of rate-limit
 * and generic messages.
 */
fun handleDeleteError(
  session: AccountSession,
  sessionId: Long,
  codeSent: MutableState<Boolean>,
  code: MutableState<String>,
  error: MutableState<IntWrapper?>,
  subscriptionDialogStageState: MutableState<SubscriptionDialogStage?>,
  apiError: ApiException,
  isFinalStep: Boolean,
) {
  // Responses that belong to an earlier session are ignored.
  if (session.generation.get() != sessionId) return
  val errorCode = apiError.message
  when {
    errorCode == "INVALID_CODE" -> {
      setErrorMessage(R.string.auth_reset_code_invalid, error)
    }

    // The sent flag and code are reset, so a new code must be requested after the subscription is
    // handled. The toast is cleared so it does not compete with the dialog.
    errorCode == "ACTIVE_SUBSCRIPTION_REQUIRES_CANCELLATION" -> {
      codeSent.value = false
      code.value = ""
      error.value = null
      subscriptionDialogStageState.value = SubscriptionDialogStage.Subscription
    }

    errorCode == "SUBSCRIPTION_STATUS_UNAVAILABLE" -> {
      setErrorMessage(R.string.security_delete_subscription_check_failed, error)
    }

    errorCode == "STRIPE_SUBSCRIPTION_UNRESOLVED" -> {
      setErrorMessage(R.string.security_delete_stripe_check_failed, error)
    }

    // Both Stripe outcomes show the same message.
    errorCode == "STRIPE_SUBSCRIPTION_CHANGED" -> {
      setErrorMessage(R.string.security_delete_stripe_check_failed, error)
    }

    // The same server code maps to different texts depending on the step.
    errorCode == "VERIFICATION_CODE_TOO_FREQUENT" -> {
      val messageRes = if (isFinalStep) {
        R.string.security_delete_code_frequent
      } else {
        R.string.security_delete_rate_limited
      }
      setErrorMessage(messageRes, error)
    }

    else -> {
      // Unknown codes fall back to the status. For example, 429 on the final step gives
      // security_delete_code_frequent, while a 500 while sending a code gives
      // security_delete_failed.
      val statusCode = apiError.code
      // 429: too many requests
      val resId = when {
        statusCode == 429 && isFinalStep -> R.string.security_delete_code_frequent
        statusCode == 429 -> R.string.security_delete_rate_limited
        isFinalStep -> R.string.security_delete_code_error
        else -> R.string.security_delete_failed
      }
      setErrorMessage(resId, error)
    }
  }
}
/**
 * Asks the server to send the deletion code to [verified]: on success the typed code is cleared,
 * codeSent is set and a 60 s resend wait starts; errors go to handleDeleteError.
 */
suspend fun performDeleteVerification(
    session: AccountSession,
    requestId: Long,
    verified: VerifiedContact,
    verificationCode: MutableState<String>,
    codeSent: MutableState<Boolean>,
    resendCooldown: MutableLongState,
    channel: MutableState<IntWrapper?>,
    row: MutableState<SubscriptionDialogStage?>,
    isLoading: MutableState<Boolean>
) {
    try {
        // The flag is the only channel signal sent, so an email-verified contact sends false.
        val body = buildJsonObject { put("usePhone", verified.channel == AuthChannel.Phone) }
        val response = session.request(requestId, "/rest/users/account-deactivation-request", body, "POST")
        AccountPayloads.checkResponse(response)
        // Ignore the result if a newer request has started meanwhile.
        if (session.generation.get() != requestId) {
            return
        }
        verificationCode.value = ""
        codeSent.value = true
        // The deadline is absolute elapsed-realtime time, so wall-clock changes don't shorten it,
        // and this resend wait is a fixed 60 s.
        resendCooldown.longValue = SystemClock.elapsedRealtime() + 60_000L
    } catch (error: ApiException) {
        handleDeleteError(
            session,
            requestId,
            codeSent,
            verificationCode,
            channel,
            row,
            error,
            false
        )
    } finally {
        // Runs on success, on a superseded result and on ApiException, so the loading state is
        // reset on every exit.
        clearLoading(isLoading)
    }
}

