/*
 * Composable bodies for three account screens: the About subpage, the set-password form and the
 * empty state of the archive list. They keep no state of their own. They read and write
 * MutableState holders passed in by the caller and hand clicks, with those holders and the
 * coroutine scope, to helper functions. While a loading or busy flag is true, the controls that
 * start work are disabled. Errors are string resource ids, with null meaning no error.
 */
package com.galtator.www.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import archives.ArchivesEmptyState
import kotlinx.coroutines.CoroutineScope
import com.galtator.www.R
import theme.bodyTextStyle
import theme.captionTextStyle
import theme.titleTextStyle

/**
 * 关于页内容
 */
@Composable
fun ColumnScope.AboutSubpageContent(
    updateChecker: AppUpdateChecker,
    scope: CoroutineScope,
    navigator: r2.a1_2,
    onRefresh: (suspend () -> Unit)?,
    searchState: MutableState<AboutEntry?>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<Int?>
) {
    // The whole About page scrolls as one centered column, so rows below the logo stay reachable
    // on short screens.
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative logo with no content description, so accessibility services skip it; fixed at
        // 80 by 62 dp.
        Image(
            painterResource(R.drawable.ob_logo),
            contentDescription = null,
            modifier = Modifier.padding(top = 26.dp, bottom = 24.dp).size(80.dp, 62.dp)
        )
        // One row per AboutEntry in declaration order, tagged with the key after "about.", so key
        // terms gives about.terms. Tapping only stores the entry in searchState and leaves what to
        // show to whoever reads it.
        AboutEntry.entries.forEach { entry ->
            SettingsItem(
                titleRes = entry.titleRes,
                testTag = "about." + entry.key
            ) {
                searchState.value = entry
            }
        }
        // Always shows the installed version name. The dot appears when isNewerVersion judges the
        // latest fetched version newer. The row is disabled while isChecking is true, so no second
        // check starts from here during one.
        SettingsItem(
            titleRes = R.string.about_check_update,
            testTag = "about.update",
            trailingText = appVersionName,
            showDot = AppUpdateChecker.isNewerVersion(updateChecker.latestVersion.value),
            isEnabled = !updateChecker.isChecking.value
        ) {
            checkForUpdate(updateChecker, scope, navigator)
        }
        // With a null refresh action this row is not composed at all.
        if (onRefresh != null) {
            // While loadingState is true the row shows the loading text and is disabled.
            SettingsItem(
                titleRes = R.string.about_refresh_config,
                testTag = "about.refreshConfig",
                trailingText = if (loadingState.value)
                    stringResource(R.string.about_refresh_config_loading) else null,
                isEnabled = !loadingState.value
            ) {
                // reloadConfig gets the same loading and error holders this row reads, so any
                // change it makes to them shows here on recomposition.
                reloadConfig(scope, loadingState, onRefresh, errorState)
            }
        }
    }
}

/**
 * 设置密码页内容
 */
@Composable
fun ColumnScope.SetPasswordContent(
    channel: AuthChannel?,
    keyboardController: r2.q2_2,
    scope: CoroutineScope,
    session: AccountSession,
    passwordState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<Int?>
) {
    Column(
        Modifier.fillMaxWidth().padding(top = 34.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text(stringResource(R.string.auth_password_set), style = titleTextStyle())
        // The when expression has no else branch, so adding an AuthChannel value stops compilation
        // until a hint is chosen for it.
        val hintRes = when (channel) {
            AuthChannel.EMAIL -> R.string.auth_password_hint_email
            AuthChannel.PHONE -> R.string.auth_password_hint_phone
            null -> R.string.auth_password_hint
        }
        Text(
            stringResource(hintRes),
            modifier = Modifier.testTag("auth.setPassword.hint"),
            color = colorResource(R.color.text_secondary),
            style = bodyTextStyle
        )
    }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        AuthTextField(
            passwordState.value,
            {
                // Every edit clears the error, so a failed save's message disappears as soon as
                // the user types.
                passwordState.value = it
                errorState.value = null
            },
            R.string.auth_password_placeholder,
            "auth.setPassword.password",
            KeyboardOptions(keyboardType = KeyboardType.Password),
            !loadingState.value,
            R.drawable.auth_lock,
            true,
            placeholderColorRes = R.color.text_placeholder,
            cornerRadius = 14.dp,
            borderColorRes = R.color.archive_control_border
        )
        // 错误已是长度提示时不再重复显示
        if (errorState.value != R.string.auth_password_minimum) {
            Text(
                stringResource(R.string.auth_password_minimum),
                color = colorResource(R.color.text_secondary),
                style = captionTextStyle
            )
        }
        AuthErrorText(errorState.value, "auth.setPassword.error")
        // Save passes every holder, the session and the keyboard controller to savePassword; the
        // button shows its loading look while loadingState is true.
        AuthButton(
            stringResource(R.string.native_save),
            "auth.setPassword.save",
            { savePassword(passwordState, keyboardController, scope, loadingState, errorState, session) },
            primary = true,
            loading = loadingState.value,
            height = 48.dp,
            fontWeight = f3.t_2.h
        )
    }
}

/**
 * 档案列表空状态项
 */
@Composable
fun LazyItemScope.ArchivesEmptyItem(
    query: String,
    onQueryChange: (String) -> Unit,
    focusManager: v1.i_2,
    onCreate: () -> Unit,
    compactState: MutableState<Boolean>,
    busyState: MutableState<Boolean>,
    hideCreateState: MutableState<Boolean>
) {
    // Holds up to two parts: a no-results block for an active search and a create button.
    Column(
        Modifier.testTag("archives.empty"),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // 有搜索词时显示无结果提示和清除按钮
        if (query.isNotEmpty()) {
            ArchivesEmptyState(
                R.string.care_people_empty,
                R.string.archives_search_empty_detail,
                compactState.value,
                true
            )
            // Clearing sends an empty string to onQueryChange; once the caller feeds that back as
            // query, this branch is no longer composed.
            AuthButton(
                stringResource(R.string.care_people_clear),
                "archives.search.clear",
                { onQueryChange("") },
                enabled = !busyState.value
            )
        }
        // Depends only on hideCreateState, not on the query, so it can appear together with the
        // clear button.
        if (!hideCreateState.value) {
            AuthButton(
                stringResource(R.string.archives_create),
                "archives.empty.create",
                { createArchive(focusManager, onCreate) },
                primary = true,
                enabled = !busyState.value
            )
        }
    }
}
