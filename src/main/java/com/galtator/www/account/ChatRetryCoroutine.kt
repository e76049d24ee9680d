/*
 * Keeps retrying a pending chat reply through sendPendingReply on a growing backoff until the
 * replacement state clears. The loading flag is held around each attempt so retries never overlap
 * another load, and failures only set an error message before the next wait.
 */
package com.galtator.www.account

import com.galtator.www.R
import d1.f1_2
import kotlinx.coroutines.delay
import o1.u_2

/** 以 5 秒起重试，每次发送尝试后间隔翻倍（上限 30 秒），replacement 为空即停止。 */
suspend fun retryChatReplacement(
    replacement: f1_2<ChatReplacement?>,
    replying: f1_2<Boolean>,
    loading: f1_2<Boolean>,
    restored: f1_2<Boolean>,
    session: AccountSession,
    sessionId: String,
    chatKey: f1_2<Long>,
    replacementStore: ChatReplacementStore,
    attachment: ChatReportAttachment,
    visitor: f1_2<ImMessage?>,
    ai: f1_2<ImMessage?>,
    input: f1_2<String>,
    images: f1_2<List<PreviewImage>>,
    files: f1_2<List<PreviewFile>>,
    extraState: f1_2<Any?>,
    uploadImages: u_2,
    uploadFiles: u_2,
    pendingId: String,
    replyContext: PendingReplyContext,
    pendingText: String,
    pendingCreatedAt: Long,
    errorText: f1_2<Int?>,
) {
    // If nothing is pending, or a reply is already in progress, no retry loop starts.
    if (replacement.value == null || replying.value) return
    var delayMs = 5_000L
    while (replacement.value != null) {
        delay(delayMs)
        // A busy or cleared state skips this round without doubling the delay, because continue
        // bypasses the backoff update.
        if (loading.value || replying.value || replacement.value == null) continue
        loading.value = true
        try {
            sendPendingReply(
                replacement,
                restored,
                session,
                sessionId,
                chatKey,
                replacementStore,
                attachment,
                visitor,
                ai,
                input,
                images,
                files,
                extraState,
                uploadImages,
                uploadFiles,
                pendingId,
                replyContext,
                pendingText,
                pendingCreatedAt,
                errorText,
                null,
            )
        } catch (_: ApiException) {
            // The error is shown but the loop keeps going, so the next attempt follows the longer
            // wait.
            errorText.value = R.string.chat_edit_pending
        } finally {
            loading.value = false
        }
        // Successive waits are 5 s, 10 s, 20 s, then 30 s every round after.
        delayMs = minOf(delayMs * 2, 30_000L)
    }
}
