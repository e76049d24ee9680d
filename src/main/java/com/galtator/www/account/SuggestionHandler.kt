/*
 * Forwards a tapped suggestion to ChatActions.sendSuggestion: invoke receives the text and passes
 * it in one call, after every captured value and before a trailing false. The object carries state
 * holders, callbacks and services, built once and invoked per call. The holders are passed on as
 * the same objects the handler was built with, while values such as loggedIn, streaming, message
 * and startedAt stay as they were at construction.
 */
package com.galtator.www.account

import android.content.Context

/**
 * Constructor values map one to one, in declaration order, onto sendSuggestion's leading
 * arguments, with kind kept back; adding a parameter to sendSuggestion means adding a field here
 * and passing it in both calls below.
 */
class SuggestionHandler(
    val context: Context,
    val inputState: d1.f1_2,
    val replyState: d1.f1_2,
    val sendingState: d1.f1_2,
    val loggedIn: Boolean,
    val messages: List<*>,
    val streaming: Boolean,
    val message: Long?,
    val key: String,
    val repo: ChatDestination,
    val data: List<*>,
    val focusManager: v1.i_2,
    val keyboardController: r2.q2_2?,
    val coroutineScope: oc.y_2,
    val draftState: d1.f1_2,
    val imageState: d1.f1_2,
    val fileState: d1.f1_2,
    val quotaState: d1.f1_2,
    val errorState: d1.f1_2,
    val promptState: d1.f1_2,
    val retryState: d1.f1_2,
    val thinkingState: d1.f1_2,
    val searchState: d1.f1_2,
    val settings: ChatSettings,
    val modelState: d1.f1_2,
    val models: List<*>,
    val store: ChatMessageStore,
    val voiceState: d1.f1_2,
    val recordingState: d1.f1_2,
    val menuState: d1.f1_2,
    val renameState: d1.f1_2,
    val deleteState: d1.f1_2,
    val shareState: d1.f1_2,
    val reportState: d1.f1_2,
    val repository: ChatRepository,
    val titleState: d1.f1_2,
    val sessionsState: d1.f1_2,
    val selectedSessionState: d1.f1_2,
    val historyState: d1.f1_2,
    val retryCount: d1.m1_2,
    val suggestionsState: d1.f1_2,
    val followUpState: d1.f1_2,
    val feedbackState: d1.f1_2,
    val copyState: d1.f1_2,
    val streamIndex: d1.m1_2,
    val stopState: d1.f1_2,
    val userId: String?,
    val navigator: AppNavigator,
    val locale: String?,
    val onOpenLink: Function1<*, *>,
    val creditState: d1.f1_2,
    val profile: CloudProfile?,
    val onProfileChange: Function1<*, *>,
    val membershipState: d1.f1_2,
    val sendLock: wc.a_2,
    val uploader: ChatUploader,
    val uploadState: d1.f1_2,
    val uploadErrorState: d1.f1_2,
    val uploadProgress: d1.n1,
    val speechState: d1.f1_2,
    val speakingState: d1.f1_2,
    val autoSpeakState: d1.f1_2,
    val onQuotaExceeded: Function0<*>,
    val paywallState: d1.f1_2,
    val pendingMessages: o1.u_2,
    val failedMessages: o1.u_2,
    val reportDialogState: d1.f1_2,
    val reportAttachment: ChatReportAttachment?,
    val reportReasonState: d1.f1_2,
    val reportSentState: d1.f1_2,
    val deviceId: String?,
    val speaker: ChatSpeaker,
    val startedAt: Long,
    val requestCount: d1.m1_2,
    val lastSentState: d1.f1_2,
    val kind: Int
) : Function1<String, Unit> {
    // text is the only value that varies per call; it sits between lastSentState and the final
    // false.
    override fun invoke(text: String) {
        // kind is fixed at construction: 0 takes the first branch and any other value the second.
        when (kind) {
            0 -> {
                // message, userId, locale, deviceId, profile, reportAttachment and
                // keyboardController are nullable and forwarded unchecked, so null handling rests
                // with sendSuggestion.
                ChatActions.sendSuggestion(
                    context, inputState, replyState, sendingState, loggedIn, messages, streaming, message, key, repo,
                    data, focusManager, keyboardController, coroutineScope, draftState, imageState, fileState,
                    quotaState, errorState, promptState, retryState, thinkingState, searchState, settings, modelState,
                    models, store, voiceState, recordingState, menuState, renameState, deleteState, shareState,
                    reportState, repository, titleState, sessionsState, selectedSessionState, historyState, retryCount,
                    suggestionsState, followUpState, feedbackState, copyState, streamIndex, stopState, userId,
                    navigator, locale, onOpenLink, creditState, profile, onProfileChange, membershipState, sendLock,
                    uploader, uploadState, uploadErrorState, uploadProgress, speechState, speakingState,
                    autoSpeakState, onQuotaExceeded, paywallState, pendingMessages, failedMessages, reportDialogState,
                    reportAttachment, reportReasonState, reportSentState, deviceId, speaker, startedAt, requestCount,
                    lastSentState, text, false
                )
            }
            else -> {
                // retryCount, streamIndex and requestCount are d1.m1_2 and uploadProgress a d1.n1
                // rather than d1.f1_2, so swapping them with neighbouring holders fails to
                // compile; pendingMessages and failedMessages share o1.u_2, so those two can be
                // swapped without any error.
                ChatActions.sendSuggestion(
                    context, inputState, replyState, sendingState, loggedIn, messages, streaming, message, key, repo,
                    data, focusManager, keyboardController, coroutineScope, draftState, imageState, fileState,
                    quotaState, errorState, promptState, retryState, thinkingState, searchState, settings, modelState,
                    models, store, voiceState, recordingState, menuState, renameState, deleteState, shareState,
                    reportState, repository, titleState, sessionsState, selectedSessionState, historyState, retryCount,
                    suggestionsState, followUpState, feedbackState, copyState, streamIndex, stopState, userId,
                    navigator, locale, onOpenLink, creditState, profile, onProfileChange, membershipState, sendLock,
                    uploader, uploadState, uploadErrorState, uploadProgress, speechState, speakingState,
                    autoSpeakState, onQuotaExceeded, paywallState, pendingMessages, failedMessages, reportDialogState,
                    reportAttachment, reportReasonState, reportSentState, deviceId, speaker, startedAt, requestCount,
                    lastSentState, text, false
                )
            }
        }
    }
}
