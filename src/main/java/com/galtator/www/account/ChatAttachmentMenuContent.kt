/*
 * Composable function object that receives a BoxScope. It renders AccountScreenContent4 with
 * menuState provided through ChatPillarsKt.archiveLocal and every other constructor value
 * forwarded unchanged. Then, when stateHolder holds an ErrorMessage, it draws that message
 * centered in the same box. stateHolder is also handed to the content, so whichever side writes it
 * shows or hides the overlay.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Fields are forwarded to AccountScreenContent4 in declaration order, and several share one type:
 * there are six () -> Unit callbacks and two CloudProfile values. A reordering therefore still
 * compiles but wires the wrong value.
 */
class ChatAttachmentMenuContent(
  private val menuState: ChatSession,
  private val metadata: Agent,
  private val payload: ChatDestination,
  private val updater: CloudProfile,
  private val dispatch: d6.u0_2,
  private val session: AccountSession,
  private val clipboard: AnalyticsSink,
  private val agentInfo: AgentInfo,
  private val onEdit: (String, String) -> Unit,
  private val text: String,
  private val onCheckpoint: () -> Unit,
  private val snapshot: List<ChatReportAttachment>,
  private val maxAttachments: Int,
  private val onPick: () -> Unit,
  private val reportAttachment: ChatReportAttachment,
  private val onClear: (ChatReportAttachment) -> Unit,
  private val onFeedback: (String?) -> Unit,
  private val onReport: (Boolean) -> Unit,
  private val onAction: (Any?, Any?) -> Unit,
  private val onOpen: () -> Unit,
  private val profile: CloudProfile,
  private val leaderboard: LeaderboardDetail,
  private val onLeaderboard: () -> Unit,
  private val json: kotlinx.serialization.json.c_2,
  private val onSelect: (Any?) -> Unit,
  private val onDetail: () -> Unit,
  private val onChange: (Any?) -> Unit,
  private val onDismiss: () -> Unit,
  private val onSubmit: (Any?, Any?) -> Unit,
  private val stateHolder: MutableState<ErrorMessage?>,
  private val state: MutableState<ChatAgentCard?>,
) {
  @Composable
  operator fun invoke(scope: BoxScope) {
    // Only AccountScreenContent4 sees menuState through archiveLocal, because the toast below lies
    // outside this provider.
    CompositionLocalProvider(ChatPillarsKt.archiveLocal provides menuState) {
      AccountScreenContent4(
        metadata,
        payload,
        updater,
        dispatch,
        session,
        clipboard,
        agentInfo,
        onEdit,
        text,
        onCheckpoint,
        snapshot,
        maxAttachments,
        onPick,
        reportAttachment,
        onClear,
        onFeedback,
        onReport,
        onAction,
        onOpen,
        profile,
        leaderboard,
        onLeaderboard,
        json,
        onSelect,
        onDetail,
        onChange,
        onDismiss,
        onSubmit,
        stateHolder,
        state,
      )
    }
    // Reading stateHolder.value during composition subscribes this function to it, so setting or
    // clearing the message recomposes and toggles the toast.
    val activeToast = stateHolder.value
    if (activeToast != null) {
      // Emitted after the screen content in the same box, so the message is drawn on top of it,
      // centered by align.
      AccountActions.MessageText(
        activeToast.message, "chat.toast",
        with(scope) { Modifier.align(Alignment.Center) },
      )
    }
  }
}
