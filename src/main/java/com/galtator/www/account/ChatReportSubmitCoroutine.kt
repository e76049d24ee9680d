/*
 * Moves one report event onto the main dispatcher and passes all state holders straight to
 * handleReportEvent, so the handler can write Compose state directly.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.c_2

suspend fun submitReport(
  event: c_2,
  job: oc.g1_2,
  completed: Ref.BooleanRef,
  failed: Ref.BooleanRef,
  history: List<*>,
  collected: ArrayList<*>,
  text: String,
  attachment: ChatReportAttachment,
  reportState: MutableState<*>,
  statusState: MutableState<*>,
  sessionId: String,
  messages: List<*>,
  attachments: List<*>,
  reportContext: ChatReportContext,
  progressState: MutableState<*>,
  sendingState: MutableState<*>,
  errorState: MutableState<*>,
  seenIds: Set<*>,
  toastState: MutableState<*>,
  replyState: MutableState<*>,
  streamingState: MutableState<*>,
  followUpState: MutableState<*>,
  suggestionsState: MutableState<*>,
  pendingState: MutableState<*>,
  scrollState: MutableState<*>,
  inputState: MutableState<*>,
  loadingState: MutableState<*>,
  visibleState: MutableState<*>,
  messageList: o1.u_2,
  eventList: o1.u_2,
) {
  // 每个事件都在主线程上立即处理
  withContext(Dispatchers.Main.immediate) {
    // The job is passed before the event, which is the reverse of submitReport's parameters, while
    // every other argument keeps its order. Because completed and failed are Ref.BooleanRef, any
    // flag the handler sets is visible to the caller. Main.immediate runs this in place when the
    // caller is already on the main thread.
    handleReportEvent(
      job,
      event,
      completed,
      failed,
      history,
      collected,
      text,
      attachment,
      reportState,
      statusState,
      sessionId,
      messages,
      attachments,
      reportContext,
      progressState,
      sendingState,
      errorState,
      seenIds,
      toastState,
      replyState,
      streamingState,
      followUpState,
      suggestionsState,
      pendingState,
      scrollState,
      inputState,
      loadingState,
      visibleState,
      messageList,
      eventList,
    )
  }
}
