/*
 * Retries a chat replacement on a fixed backoff schedule while the chat is idle, keeping all
 * results in shared Compose state. Before each attempt runReplacementPolling waits and skips the
 * attempt while replacing, streaming, generating or sending. Otherwise it calls executeReplacement
 * with the same state holders, plus isPendingState and true. The retry condition is checked before
 * and after each attempt, so polling stops as soon as nothing is left to do. isPollingExhausted is
 * set true only when all four delays pass without that condition clearing.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun runReplacementPolling(
    enabled: Boolean,
    requireIdleBeforeFinal: Boolean,
    isPollingExhausted: MutableState<Boolean>,
    isReplacing: MutableState<Boolean>,
    isStreaming: MutableState<Boolean>,
    isGenerating: MutableState<Boolean>,
    isSendingState: MutableState<Boolean>,
    isPendingState: MutableState<Boolean>,
    pendingReplacement: MutableState<ChatReplacement?>,
    isReplacementRequired: MutableState<Boolean>,
    checkReplacement: (String) -> Unit,
    showReplacement: MutableState<Boolean>,
    chatSession: ChatSession,
    sessionId: String,
    replacementPollAttempts: MutableState<Int>,
    reportConfig: ChatConfig,
    attachment: ChatReportAttachment,
    isReplacementChecking: MutableState<Boolean>,
    isUserScrolledUp: MutableState<Boolean>,
    showScrollToBottom: MutableState<Boolean>,
    isOnline: MutableState<Boolean>,
    pendingInitialMessage: MutableState<String?>,
    autoSendInitialMessage: MutableState<Boolean>,
    messages: o1.u_2,
    pendingAttachments: o1.u_2,
    deviceId: String,
    accountSession: AccountSession,
    locale: String,
    exitCheckInterval: Long,
    showReplacementDialog: MutableState<Boolean>,
    replacementMutex: wc.a_2,
    currentChartData: ChartData,
    sdkUserId: MutableState<String?>,
    parentRoute: MutableState<String?>,
    errorMessage: MutableState<String?>,
    replacementPollTimeout: d1.n1,
    isReportGenerating: MutableState<Boolean>,
    navigator: ChatNavigator,
    selectedModel: MutableState<String?>,
    draftMessage: MutableState<String>,
    submitMessage: () -> Unit,
    lastUserMessage: MutableState<String?>,
    lastAssistantMessage: MutableState<String?>,
    isRetrying: MutableState<Boolean>,
    retryCount: MutableState<Int>,
    isReportReady: MutableState<Boolean>,
    isChartReady: MutableState<Boolean>,
    scrollIndex: d1.m1_2,
) {
    // When polling is disabled, the exhausted flag is cleared so an earlier exhaustion does not
    // linger.
    if (!enabled) {
        isPollingExhausted.value = false
        return
    }

    // If work is already running at the start, nothing is polled and isPollingExhausted keeps its
    // old value.
    if (isReplacing.value || isStreaming.value || isGenerating.value) {
        return
    }

    isPollingExhausted.value = false
    // The full schedule waits 1.2 + 2.5 + 4.0 + 6.0 = 13.7 seconds; each delay suspends and ends
    // early if the calling coroutine is cancelled.
    for (delayMillis in listOf(1_200L, 2_500L, 4_000L, 6_000L)) {
        delay(delayMillis)
        // While busy, this attempt is skipped and the next delay follows.
        if (
            isReplacing.value ||
            isStreaming.value ||
            isGenerating.value ||
            isSendingState.value
        ) {
            continue
        }
        // A retry is needed when a request is pending, when idle-before-final is required and
        // nothing streams, when a replacement is queued, or when one is marked required.
        val shouldRetry = isPendingState.value ||
            (requireIdleBeforeFinal && !isStreaming.value) || pendingReplacement.value != null ||
            isReplacementRequired.value
        if (!shouldRetry) return

        executeReplacement(
            checkReplacement,
            isSendingState,
            isReplacing,
            isStreaming,
            isGenerating,
            pendingReplacement,
            showReplacement,
            chatSession,
            sessionId,
            replacementPollAttempts,
            reportConfig,
            attachment,
            isReplacementChecking,
            isUserScrolledUp,
            showScrollToBottom,
            isOnline,
            pendingInitialMessage,
            autoSendInitialMessage,
            messages,
            pendingAttachments,
            deviceId,
            accountSession,
            locale,
            exitCheckInterval,
            showReplacementDialog,
            isReplacementRequired,
            replacementMutex,
            currentChartData,
            sdkUserId,
            parentRoute,
            errorMessage,
            replacementPollTimeout,
            isReportGenerating,
            navigator,
            selectedModel,
            draftMessage,
            submitMessage,
            lastUserMessage,
            lastAssistantMessage,
            isRetrying,
            retryCount,
            isReportReady,
            isChartReady,
            scrollIndex,
            isPendingState,
            true,
        )
        // Checked again because executeReplacement may change these states. With
        // requireIdleBeforeFinal set and no streaming, the condition stays true, so all four
        // attempts run.
        val shouldRetryAfterReplacement = isPendingState.value ||
            (requireIdleBeforeFinal && !isStreaming.value) || pendingReplacement.value != null ||
            isReplacementRequired.value
        if (!shouldRetryAfterReplacement) return
    }
    // This is also reached when every attempt was skipped as busy.
    isPollingExhausted.value = true
}
