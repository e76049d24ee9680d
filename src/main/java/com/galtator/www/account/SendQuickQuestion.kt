/*
 * Applies a quick-question result to the chat UI by running, on the main dispatcher, the suspend
 * block that QuickQuestionResponseBlock builds from the repository, the serialized text, the two
 * shared flags and the chat state holders. The caller suspends until that block finishes.
 */
package com.galtator.www.account

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Main.immediate skips a redispatch if the caller is already on the main thread. From another
 * dispatcher it hops over and resumes the caller on its own context afterward. BooleanRef cells
 * are shared, so any writes to sentFlag or retryFlag are visible to the caller. Exceptions thrown
 * by the block propagate out of withContext.
 */
suspend fun SendQuickQuestion(
    text: kotlinx.serialization.json.c_2,
    repository: oc.g1_2,
    sentFlag: Ref.BooleanRef,
    attachments: ChatAttachments,
    chatState: d1.f1_2,
    retryFlag: Ref.BooleanRef,
    context: Context,
    sessionId: String,
    onComplete: () -> Unit,
    inputState: d1.f1_2,
    draftState: d1.f1_2,
    sendState: d1.f1_2,
    historyState: d1.f1_2,
    errorState: d1.f1_2,
    focusRequester: d1.n1,
    listState: d1.f1_2,
    scrollState: d1.f1_2,
    pendingState: d1.f1_2,
    messages: List<Any?>,
    pendingMessages: List<Any?>,
    viewModel: ChatViewModel,
    textState: d1.f1_2,
    loadingState: d1.f1_2,
    previewState: d1.f1_2,
    resultState: d1.f1_2,
    headerState: d1.f1_2,
    footerState: d1.f1_2,
    menuState: d1.f1_2,
    dialogState: d1.f1_2,
    toastState: d1.f1_2,
    bannerState: d1.f1_2,
    sheetState: d1.f1_2,
    leadingAnim: o1.u_2,
    trailingAnim: o1.u_2
) {
    // The response is applied on the main thread.
    withContext(
        Dispatchers.Main.immediate,
        QuickQuestionResponseBlock(
            repository,
            text,
            sentFlag,
            attachments,
            chatState,
            retryFlag,
            context,
            sessionId,
            onComplete,
            inputState,
            draftState,
            sendState,
            historyState,
            errorState,
            focusRequester,
            listState,
            scrollState,
            pendingState,
            messages,
            pendingMessages,
            viewModel,
            textState,
            loadingState,
            previewState,
            resultState,
            headerState,
            footerState,
            menuState,
            dialogState,
            toastState,
            bannerState,
            sheetState,
            leadingAnim,
            trailingAnim
        )
    )
}
