/*
 * Shows the switch-account panel when showSwitchPanel is true and the add-account panel otherwise.
 * Each panel gets the current values read from the state holders, and its callbacks are wrapped in
 * remember so they keep the same identity across recompositions.
 */
package app.discover.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galtator.www.account.SkillRepository

/**
 * AccountBottomSheet 的内容：切换账号面板或添加账号面板。
 */
@Composable
fun ColumnScope.AccountSheetContent(
    showSwitchPanel: Boolean,
    focusHandle: g2.a_2,
    switchError: MutableState<String?>,
    sheetVisible: MutableState<Boolean>,
    repository: SkillRepository,
    identifier: MutableState<String>,
    authError: MutableState<String?>,
    sessions: MutableState<Map<String, Any?>>,
    sessionsLoading: MutableState<Boolean>,
    sessionsReload: MutableIntState,
) {
    if (showSwitchPanel) {
        // onAction only increments sessionsReload, and its remember has no keys, so the first
        // sessionsReload holder stays captured. onDismiss sends the chosen session to
        // switchToSession along with the focus handle and the error and visibility holders.
        SwitchPanelDrawContent(
            sessions = sessions.value,
            loading = sessionsLoading.value,
            errorMsg = switchError.value,
            onAction = remember { { sessionsReload.intValue++ } },
            onDismiss = remember(focusHandle, switchError, sheetVisible) {
                { session -> switchToSession(focusHandle, switchError, sheetVisible, session) }
            },
        )
    } else {
        // The panel receives identifier only as its current string. The callback passes the holder
        // itself, plus the submitted input, to submitAccountIdentifier.
        AddAccountPanelDrawContent(
            account = repository,
            identifier = identifier.value,
            onDismiss = remember(focusHandle, identifier, authError, sheetVisible) {
                { input -> submitAccountIdentifier(focusHandle, identifier, authError, sheetVisible, input) }
            },
        )
    }
}
