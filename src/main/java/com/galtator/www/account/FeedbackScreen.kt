/*
 * Builds the feedback subpage. It keeps the feedback and contact fields, the submit, lock and
 * log-upload flags, a logs result and a sheet flag in Compose state, works out whether submitting
 * is allowed, and passes everything to FeedbackSubpage inside a SubPageScaffold. Almost all of
 * this state is keyed on the session version, so a new session starts with empty fields and
 * cleared flags. The back action is wrapped in a GuardedAction tied to inputLocked. SupportSection
 * renders the support line with a tappable mail link.
 */
package com.galtator.www.account

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withLink
import com.galtator.www.R
import kotlinx.serialization.json.JsonElement
import kotlin.text.Regex
import app.ui.FontStyles
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.LinkInteractionListener
import kotlinx.serialization.json.jsonObject
import kotlinx.coroutines.delay

/**
 * Account feedback subpage content: validation logic and submission flow.
 */
@Composable
internal fun FeedbackContent(
    account: ApiClient,
    json: JsonElement?,
    back: () -> Unit,
    home: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val viewModel = LocalFocusManager.current
    val navigator = LocalSoftwareKeyboardController.current
    // The session version keys every remember below, so when it changes the fields, flags and
    // results are recreated empty.
    val get = account.generation.get()
    // rememberSaveable with TextFieldValue.Saver keeps the text and selection across configuration
    // changes and process recreation. The plain remember flags below reset instead.
    val feedbackInput = rememberSaveable(get, stateSaver = TextFieldValue.Saver) {
        androidx.compose.runtime.mutableStateOf(
            androidx.compose.ui.text.input.TextFieldValue(
                ""
            )
        )
    }
    val contactInput = rememberSaveable(get, stateSaver = TextFieldValue.Saver) {
        androidx.compose.runtime.mutableStateOf(
            androidx.compose.ui.text.input.TextFieldValue(
                ""
            )
        )
    }
    val contactInvalid = remember(get) { androidx.compose.runtime.mutableStateOf(false) }
    // Prefill only a plausible, reasonably short address from the account JSON.
    val email = remember(json) {
        (json?.let { AccountPayloads.getStringField("email", it.jsonObject) } ?: "")
            .trim()
            .takeIf { e -> e.length <= 500 && emailPattern.matches(e) }
    }
    // Of the flags, only submitting is saveable. The lock, upload, sheet and result state come
    // back false or null after recreation.
    val submitting = rememberSaveable(get) { androidx.compose.runtime.mutableStateOf(false) }
    val inputLocked = remember(get) { androidx.compose.runtime.mutableStateOf(false) }
    val uploadingLogs = remember(get) { androidx.compose.runtime.mutableStateOf(false) }
    val showSuccess = remember(get) { androidx.compose.runtime.mutableStateOf(false) }
    val logsResult = remember(get) { androidx.compose.runtime.mutableStateOf<IntWrapper?>(null) }
    // Length is recomputed only when the text changes. The limits below compare inputLength, not
    // String.length.
    val textLength = remember(feedbackInput.value.text) { feedbackInput.value.text.inputLength() }
    val contactLength = remember(contactInput.value.text) { contactInput.value.text.inputLength() }
    // Submitting needs an unlocked form, non-blank feedback, at most 5000 feedback units and at
    // most 500 contact units. For example, 5001 units disables it, and whitespace-only feedback
    // disables it whatever its length.
    val submitEnabled = !inputLocked.value &&
        !feedbackInput.value.text.isBlank() &&
        textLength <= 5000 &&
        contactLength <= 500

    // Resets logsResult to null two seconds after it becomes non-null, so its toast shows that
    // long. The next result, even one equal to the last, is then a fresh change that this effect
    // reacts to.
    LaunchedEffect(logsResult.value) {
        if (logsResult.value != null) {
            delay(2_000)
            logsResult.value = null
        }
    }

    // The wrapper is rebuilt only when the lock state object or the back callback changes.
    val onBack = remember(inputLocked, back) {
        { if (!inputLocked.value) back() }
    }

    SubPageScaffold(
        titleRes = R.string.feedback_title,
        testTag = "page.account.feedback",
        onBack = onBack,
    ) {
        FeedbackSubpage(
            userId = get,
            feedbackInput = feedbackInput,
            contactInput = contactInput,
            textLength = textLength,
            submitEnabled = submitEnabled,
            accountEmail = email,
            onHomeClick = home,
            viewModel = account,
            coroutineScope = scope,
            navigator = navigator,
            submitter = viewModel,
            contactInvalid = contactInvalid,
            inputLocked = inputLocked,
            uploadingLogs = uploadingLogs,
            showSuccess = submitting,
            submitting = showSuccess,
            logsResult = logsResult,
        )(this)
    }

    // The sheet stays up while the flag is true. Both the confirm button and dismissal clear the
    // flag through the same onDone.
    if (showSuccess.value) {
        val onDone = remember(showSuccess) { { showSuccess.value = false } }
        AccountActions.showTitledSheet(
            title = stringResource(R.string.feedback_error_title),
            testTagSuffix = "account.feedback.error",
            actions = MessageDialogAction(
                label = stringResource(android.R.string.ok),
                tag = "account.feedback.dismissError",
                enabled = true,
                onClick = onDone,
            ),
            onDismiss = onDone,
            message = stringResource(R.string.feedback_error),
        )
    }
}

@JvmField
val emailPattern = Regex("[^\\s@]+@[^\\s@]+\\.[^\\s@]+")

@Composable
internal fun SupportSection() {
    // Passed to ClickListener together with the string builder.
    val navController = LocalUriHandler.current
    val before = stringResource(R.string.feedback_support_before)
    val after = stringResource(R.string.feedback_support_after)
    val accent = colorResource(R.color.accent_amber)
    val text = buildAnnotatedString {
        append(before)
        val linkStyles = TextLinkStyles(
            style = SpanStyle(
                fontWeight = FontWeight.SemiBold
            )
        )
        val listener = remember(this, navController, "mailto:support@mail.example") {
            LinkInteractionListener { navController.openUri("mailto:support@mail.example") }
        }
        // The Url annotation carries both the target and the styles. Because a
        // linkInteractionListener is set, taps go to that listener instead of the default URL
        // opening.
        val link = LinkAnnotation.Url(
            url = "mailto:support@mail.example",
            styles = linkStyles,
            linkInteractionListener = listener,
        )
        // Only the text appended inside withLink is clickable. The before and after resource
        // strings frame it.
        withLink(link) { append("support@mail.example") }
        append(after)
    }
    Text(
        text = text,
        style = FontStyles.labelStyle12,
        color = accent,
        modifier = Modifier.testTag("account.feedback.support"),
    )
}

/** The length the feedback limits count: one per character, a surrogate pair counting once. */
internal fun String.inputLength(): Int = codePointCount(0, length)

/**
 * Uploads the diagnostic logs and posts the result message for the feedback page's request
 * [requestId], then clears [isSubmittingState].
 */
internal suspend fun uploadFeedbackLogs(
    session: AccountSession,
    requestId: Long,
    resultState: MutableState<IntWrapper?>,
    isSubmittingState: MutableState<Boolean>,
) {
    try {
        // The message is the success text when uploadLogs returns true, the empty text when it
        // returns false, and the failed text on ApiException; any other exception propagates.
        val messageRes = try {
            if (session.getAuthService().uploadDiagnostics()) R.string.feedback_logs_success else R.string.feedback_logs_empty
        } catch (e: ApiException) {
            R.string.feedback_logs_failed
        }
        // Only the request that is still current publishes its message
        if (session.generation.get() == requestId) {
            resultState.value = IntWrapper(messageRes)
        }
    } finally {
        // Clearing the flag in finally keeps the submitting state from staying true after
        // cancellation or an exception that was not caught.
        isSubmittingState.value = false
    }
}
