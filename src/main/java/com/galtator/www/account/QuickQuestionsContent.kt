/*
 * Lays out a full-width horizontal row of quick-question cards, one for each entry in questions.
 * For every question it builds a click action from QuickQuestionSendAction and keeps it across
 * recompositions. That action gets the question text and the many chat state holders the caller
 * passes in, and it becomes the onClick of a QuestionCard. The row also hands onDismiss to
 * withTapAction. Most parameters are never read here and only flow through to
 * QuickQuestionSendAction.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * Declared on LazyItemScope, so it can only be called inside an item block of a lazy list. The
 * body does not otherwise use that receiver. An empty questions list still emits the row, just
 * with no cards.
 */
@Composable
fun LazyItemScope.QuickQuestionsContent(
    onDismiss: () -> Unit,
    questions: List<String>,
    loadingState: d1.f1_2,
    context: Context,
    errorState: d1.f1_2,
    enabled: Boolean,
    attachments: List<Any?>,
    selectedState: d1.f1_2,
    visible: Boolean,
    scrollState: d1.f1_2,
    chatId: Long?,
    sessionStore: v1.i_2,
    messageSender: r2.q2_2,
    draftState: d1.f1_2,
    settings: CoreSettings,
    userId: String,
    uiConfig: UiConfigManager,
    listState: d1.f1_2,
    history: List<Any?>,
    items: List<Any?>,
    pendingState: d1.f1_2,
    viewModel: ChatViewModel,
    textState: d1.f1_2,
    sendingState: d1.f1_2,
    previewState: d1.f1_2,
    resultState: d1.f1_2,
    navigator: AppNavigator,
    visibleState: d1.f1_2,
    dataSource: oc.y_2,
    onRetry: () -> Unit,
    focusRequester: d1.n1,
    focusState: d1.f1_2,
    keyboardState: d1.f1_2,
    hintState: d1.f1_2,
    messageCallbacks: wc.a_2,
    theme: UnifiedThemeState,
    actions: SettingActions,
    chatTitle: String,
    profile: CloudProfile,
    profileState: d1.f1_2,
    onAction: (Any?) -> Unit,
    placeholderText: String,
    reportAttachment: ChatReportAttachment,
    reportText: String,
    callbacks: ImageCallbacks,
    timestamp: Long,
    onSelect: (Any?) -> Unit,
    headerState: d1.f1_2,
    footerState: d1.f1_2,
    menuState: d1.f1_2,
    dialogState: d1.f1_2,
    toastState: d1.f1_2,
    bannerState: d1.f1_2,
    sheetState: d1.f1_2,
    anchorState: d1.f1_2,
    offsetState: d1.f1_2,
    widthState: d1.f1_2,
    heightState: d1.f1_2,
    overlayState: d1.f1_2,
    progressState: d1.m1_2,
    iconState: d1.f1_2,
    labelState: d1.f1_2,
    tooltipState: d1.f1_2,
    selectedIndexState: d1.f1_2,
    doneState: d1.m1_2,
    pickerState: d1.f1_2,
    imageState: d1.f1_2,
    uploadState: d1.f1_2,
    retryState: d1.f1_2,
    statusState: d1.f1_2,
    leadingAnim: o1.u_2,
    trailingAnim: o1.u_2,
    cursorState: d1.f1_2,
    reportState: d1.f1_2,
    sheetOffsetState: d1.f1_2,
    counterState: d1.m1_2,
    completedState: d1.f1_2
) {
    // The test tag lets UI tests find the row. spacedBy puts gaps only between cards: three cards
    // get two 6dp gaps, 12dp in total, with none at the edges.
    Row(
        modifier = Modifier.fillMaxWidth().testTag("chat.quickQuestions").withTapAction(onDismiss),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = q1.d_2.m
    ) {
        // Each iteration calls remember at its own position in the composition, so duplicate
        // question strings still get separate actions. Because question is one of the keys,
        // reordering forces a rebuild: if ["A", "B"] becomes ["B", "A"], the first slot's key
        // changes from "A" to "B" and its action is recreated.
        questions.forEachIndexed { index, question ->
            // The click action is rebuilt only when one of its inputs changes.
            val quickQuestionSendAction = remember(
                loadingState, context, errorState, enabled, attachments, selectedState, visible, scrollState,
                chatId, sessionStore, messageSender, draftState, settings, userId, uiConfig, listState, history,
                items, pendingState, viewModel, textState, sendingState, previewState, resultState, navigator,
                visibleState, dataSource, onRetry, focusRequester, focusState, keyboardState, hintState,
                messageCallbacks, theme, actions, chatTitle, profile, profileState, onAction, placeholderText,
                reportAttachment, reportText, callbacks, timestamp, onSelect, question
            ) {
                // This call runs during composition only to produce the value used as onClick. Its
                // argument order differs from this function's parameter order, so match arguments
                // by position when editing.
                QuickQuestionSendAction(
                    question, context, headerState, loadingState, errorState, enabled, attachments, visible,
                    chatId, userId, uiConfig, items, sessionStore, messageSender, dataSource, footerState,
                    menuState, dialogState, toastState, selectedState, bannerState, sheetState, scrollState,
                    draftState, settings, listState, history, viewModel, pendingState, textState, anchorState,
                    sendingState, offsetState, previewState, resultState, navigator, visibleState, widthState,
                    heightState, overlayState, progressState, iconState, labelState, tooltipState,
                    selectedIndexState, doneState, pickerState, placeholderText, actions, chatTitle, onSelect,
                    imageState, profile, onAction, hintState, messageCallbacks, theme, uploadState, profileState,
                    focusRequester, focusState, keyboardState, retryState, onRetry, statusState, leadingAnim,
                    trailingAnim, cursorState, reportAttachment, reportState, sheetOffsetState, reportText,
                    callbacks, timestamp, counterState, completedState
                )
            }
            // Cards are named by index, not by text, for accessibility and tests: the first is
            // "chat.quickQuestion.0", the second "chat.quickQuestion.1", whatever the question
            // says.
            QuestionCard(
                label = question,
                contentDescription = "chat.quickQuestion.${index}",
                onClick = quickQuestionSendAction
            )
        }
    }
}
