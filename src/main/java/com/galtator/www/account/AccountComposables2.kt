/*
 * The root account host and the small pieces it shows. AccountSettingsScreen owns the session,
 * restores the stored account on start, and switches on the account state: a spinner while
 * restoring, the restore error with Retry, onboarding when signed out, and the signed-in
 * branches once an account is there.
 */
package com.galtator.www.account

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.platform.LocalHapticFeedback
import home.Haptics
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.crashlytics.report.NetworkHelper
import app.onboarding.onboardingHost
import com.galtator.www.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import storage.AccountStore

object AccountComposables2 {
    @Composable
    fun AccountSettingsScreen(
        oauthChannel: MutableStateFlow<Uri?>,
        paymentChannel: MutableStateFlow<Uri?>,
    ) {
        val context = LocalContext.current.applicationContext
        val session = remember { AccountSession(AccountStore(context), AuthService(NetworkHelper(context))) }
        val account by session.getAccountState().collectAsState()
        val loading = remember { mutableStateOf(true) }
        // The string id of the restore failure; null while there is none.
        val restoreError = remember { mutableStateOf<Int?>(null) }
        val restoreRun = remember { mutableIntStateOf(0) }
        val deleteSuccess = remember { mutableStateOf(false) }
        val pageHolder = rememberSaveableStateHolder()
        val updateChecker = rememberUpdateChecker(session.getAuthService())
        val haptics = LocalHapticFeedback.current as Haptics
        LaunchedEffect(restoreRun.intValue) {
            loading.value = true
            restoreError.value = try {
                session.restore()
                null
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                errorMessageRes(e)
            } catch (e: Exception) {
                R.string.auth_error_storage
            }
            loading.value = false
        }
        val signedIn = account
        // Starts analytics once the stored account is known (and again for each signed-in user),
        // dropping the saved pages of a user who is no longer signed in.
        val activity = LocalContext.current as? android.app.Activity
        val analyticsConsent = remember { mutableStateOf(false) }
        val lastUserId = remember { mutableStateOf<String?>(null) }
        LaunchedEffect(loading.value, signedIn?.tokens?.userId) {
            if (!loading.value) profileSyncCoroutine(context, signedIn?.tokens?.userId, activity, pageHolder, signedIn?.pending, analyticsConsent, lastUserId)
        }
        when {
            loading.value -> showDivider()
            restoreError.value != null -> AuthScaffold("auth.restore", null) {
                ErrorMessageRes(restoreError.value)
                AuthButton(stringResource(R.string.auth_retry), "auth.retry", { restoreRun.intValue++ }, primary = true)
            }
            signedIn == null -> onboardingHost(session, oauthChannel)
            signedIn.tokens.needsPassword -> showSetPasswordScreen(session, signedIn.passwordSetupChannel)
            signedIn.pending != null && !signedIn.pending.chart -> showPendingProfile(session, signedIn.pending)
            else -> pageHolder.SaveableStateProvider(signedIn.tokens.userId) {
                SignedInHome(signedIn, session, paymentChannel, haptics) { deleteSuccess.value = true }
            }
        }
        if (signedIn == null && deleteSuccess.value) DeleteSuccessDialog { deleteSuccess.value = false }
        if (AppUpdateChecker.isNewerVersion(updateChecker.forceVersion.value)) UpdateDialog(updateChecker)
    }

    /**
     * Set password after a sign-in that has none: save (at least 8 characters) or skip, which
     * only clears needsPassword. Back signs out and returns to onboarding.
     */
    @Composable
    fun showSetPasswordScreen(session: AccountSession, channel: AuthChannel?) {
        val scope = rememberCoroutineScope()
        val keyboard = LocalSoftwareKeyboardController.current
        val password = remember { mutableStateOf("") }
        val loading = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<Int?>(null) }
        val run = { block: suspend () -> Unit ->
            keyboard?.hide()
            loading.value = true
            scope.launch {
                try {
                    block()
                } catch (e: ApiException) {
                    error.value = errorMessageRes(e)
                } finally {
                    loading.value = false
                }
            }
        }
        AuthScaffold("auth.setPassword", null, trailing = {
            TextButton({ run { session.updatePassword(null) } }, Modifier.testTag("auth.setPassword.skip"), enabled = !loading.value) {
                Text(stringResource(R.string.auth_password_skip))
            }
        }) {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(stringResource(R.string.auth_password_set), style = AppTextStyles.buildHeadlineStyle())
                val hintRes = when (channel) {
                    AuthChannel.Email -> R.string.auth_password_hint_email
                    AuthChannel.Phone -> R.string.auth_password_hint_phone
                    null -> R.string.auth_password_hint
                }
                Text(stringResource(hintRes), Modifier.testTag("auth.setPassword.hint"), color = colorResource(R.color.text_secondary), style = AppTextStyles.bodySmall)
                InputField(
                    password.value, { password.value = it; error.value = null }, R.string.auth_password_placeholder,
                    "auth.setPassword.password", KeyboardOptions(keyboardType = KeyboardType.Password), !loading.value,
                    R.drawable.auth_lock, true, placeholderColorRes = R.color.text_placeholder, cornerRadius = 14.dp,
                    borderColorRes = R.color.archive_control_border,
                )
                // The length rule is not repeated when it is the error shown.
                if (error.value != R.string.auth_password_minimum) {
                    Text(stringResource(R.string.auth_password_minimum), color = colorResource(R.color.text_secondary), style = AppTextStyles.caption)
                }
                ErrorMessageRes(error.value, "auth.setPassword.error")
                AuthButton(stringResource(R.string.native_save), "auth.setPassword.save", {
                    if (password.value.length < 8) error.value = R.string.auth_password_minimum
                    else run { session.updatePassword(password.value) }
                }, primary = true, loading = loading.value)
            }
        }
    }

    /** The send-code button of a code field: a spinner while sending, else "Send" or the countdown. */
    @Composable
    fun sendButton(tag: String, countdown: Int, loading: Boolean, enabled: Boolean, onSend: () -> Unit) {
        TextButton(onSend, Modifier.testTag(tag), enabled = enabled && !loading) {
            ResendCodeButtonContent(countdown, loading)(this)
        }
    }

    /**
     * After a sign-in that carried onboarding answers: creates their profile on the server (search,
     * then post) as the page opens and on Retry. A failure shows its message with Retry and Cancel;
     * Cancel drops the pending profile. Either way the pending entry is cleared and the root moves on.
     */
    @Composable
    fun showPendingProfile(session: AccountSession, pending: PendingProfile) {
        val scope = rememberCoroutineScope()
        val error = remember { mutableStateOf<Int?>(null) }
        val attempt = remember { mutableIntStateOf(0) }
        LaunchedEffect(attempt.intValue) {
            error.value = null
            error.value = try {
                session.resumePendingProfile()
                null
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                errorMessageRes(e)
            }
        }
        AuthScaffold("profile.pending", null) {
            if (error.value == null) {
                CircularProgressIndicator(color = colorResource(R.color.brand))
            } else {
                ErrorMessageRes(error.value)
                AuthButton(stringResource(R.string.auth_retry), "profile.pending.retry", { attempt.intValue++ }, primary = true)
                AuthButton(stringResource(R.string.profile_pending_cancel), "profile.pending.cancel", { scope.launch { session.discardPendingProfile() } })
            }
        }
    }

    /** The full-page spinner shown while the account is being restored. */
    @Composable
    fun showDivider(modifier: Modifier = Modifier) {
        Box(modifier.fillMaxSize().testTag("loading"), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = colorResource(R.color.brand))
        }
    }
}
